/*
 * Declares two form-encoded Retrofit POSTs to the same path, each sending address, lat and lng
 * fields. reportLocation and reportAddress build identical requests, and both answer with a
 * BaseResponse Single.
 */
package app.location

import com.cyrivia.client.api.BaseResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Reports the user's place (one address line with its point). The code holds no path for it; the
 * one below follows the other /service/v1 endpoints.
 */
interface LocationApi {
    @FormUrlEncoded
    @POST("/service/v1/reportLocation")
    fun reportLocation(@Field("address") address: String, @Field("lat") lat: Double, @Field("lng") lng: Double): Single<BaseResponse>

    @FormUrlEncoded
    @POST("/service/v1/reportLocation")
    fun reportAddress(@Field("address") address: String, @Field("lat") lat: Double, @Field("lng") lng: Double): Single<BaseResponse>
}
