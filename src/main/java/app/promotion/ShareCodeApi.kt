/*
 * Declares Retrofit endpoints returning RxJava Singles: fetching the share code, requesting a
 * share red packet and reporting a completed share.
 */
package app.promotion

import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.promotion.NShareCode
import com.cyrivia.client.promotion.NShareForRedbag
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface ShareCodeApi {

    /**
     * 获取推清邀请码
     */
    @GET("/service/v3/shareCode")
    fun getShareCode(): Single<NShareCode>


    /**
     * The orderNo argument is sent as the form field "ids".
     */
    @FormUrlEncoded
    @POST("/service/v11/shareForRedbag")
    fun shareForRedbag(@Field("ids") orderNo: String?): Single<NShareForRedbag>

    /**
     * Arguments map to the form fields title, desc, url and img in that order, and Retrofit omits
     * any field whose value is null.
     */
    @FormUrlEncoded
    @POST("/service/v9/shareCallback")
    fun shareCallback(
        @Field("title") type: String?,
        @Field("desc") orderNo: String?,
        @Field("url") pic: String?,
        @Field("img") fj: String?
    ): Single<BaseResponse>

}
