/*
 * Retrofit declaration of the red packet receive call: the id is sent as the form field redbag_id
 * in a POST, and the reply arrives as a Single of the base response.
 */
package app.redbag

import com.cyrivia.client.api.BaseResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Takes a shop's red packet (coupon) into the signed-in user's wallet; both names post the same form. */
interface RedBagApi {
    @FormUrlEncoded
    @POST("/service/v1/redBagReceive")
    fun receive(@Field("redbag_id") id: Long): Single<BaseResponse>

    @FormUrlEncoded
    @POST("/service/v1/redBagReceive")
    fun receiveRedBag(@Field("redbag_id") id: Long): Single<BaseResponse>
}
