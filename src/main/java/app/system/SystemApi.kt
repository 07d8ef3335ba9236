/*
 * Declares Retrofit GET endpoints returning RxJava Singles for the initial system info and an STS
 * object.
 */
package app.system

import com.cyrivia.client.api.system.NSystemInfo
import com.cyrivia.client.oss.STS
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface SystemApi {

    @GET("/service/v1/initIndex")
    fun initIndex(): Single<NSystemInfo>

    @GET("/service/v1/sts")
    fun getSts(): Single<STS>
}
