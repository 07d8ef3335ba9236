/*
 * Declares the Retrofit endpoints for joining a group buy: a preview call and the order-creating
 * joinGroup call. Both are form-encoded POSTs returned as RxJava Singles, which give one parsed
 * reply or an error.
 */
package app.groupbuy

import com.cyrivia.client.groupbuy.NGroupPreview
import com.cyrivia.client.order.orderApi.NCreateOrder
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.rxjava3.core.Single

interface GroupApi {
    @POST("/service/v11/joinGroupPreview")
    @FormUrlEncoded
    fun joinGroupPreview(
            @Field("group_buy_id") groupBuyId: Long,
            @Field("sku_id") skuId: Long,
            @Field("number") number: Int
    ): Single<NGroupPreview>


    @POST("/service/v11/joinGroup")
    @FormUrlEncoded
    fun joinGroup(
            @Field("group_buy_id") groupBuyId: Long,
            @Field("sku_id") skuId: Long,
            @Field("group_id") groupId: Long,
            @Field("number") number: Int,
            @Field("type") type: Int,
            @Field("receive_business_id") receiveBusinessId: String,
            @Field("personal_address_id") personalAddressId: String,
            @Field("self_receive_date") selfReceiveDate: String,
            @Field("self_receive_ampm") selfReceiveAmPm: String,
            @Field("self_receive_mobile") selfReceiveMobile: String,
            @Field("invoice_type") invoiceType: String,
            @Field("share_code") shareCode: String,
            @Field("car_id") carId: Long
    ): Single<NCreateOrder>
}
