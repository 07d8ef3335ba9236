/*
 * Retrofit declarations for the settings screens; each call returns a Single, and the POST bodies
 * are form-encoded fields.
 */
package app.settings

import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.settings.bankcard.NBankCard
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/** The payment (withdraw) password and the withdrawal bank cards of the signed-in user. */
interface SettingsApi {
    /**
     * Sends the new password as the form field password; the reply is the base response only.
     */
    @FormUrlEncoded
    @POST("/service/v1/setPaymentPassword")
    fun setPaymentPassword(@Field("password") password: String): Single<BaseResponse>

    @GET("/service/v1/bankCardList")
    fun getBankCards(): Single<NBankCard>

    /** Deletes the withdrawal card [id]; the payment password confirms it. */
    @FormUrlEncoded
    @POST("/service/v1/bankCardDelete")
    fun deleteBankCard(@Field("id") id: String, @Field("password") password: String): Single<BaseResponse>
}
