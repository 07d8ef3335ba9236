/*
 * Declares the Retrofit service for goods orders and on-site service orders: listing, detail,
 * creation, settlement, payment, payment-result queries, cancelling, editing, signing and
 * appraisal. Each method maps to one HTTP request and returns an RxJava Single that emits the
 * parsed response once or fails with an error. Methods marked FormUrlEncoded send their Field
 * values as a form body. GET methods send their Query values in the URL. The interface itself
 * enforces no order between calls. Goods and service orders are both keyed by a trans_id string.
 */
package com.cyrivia.client.order.orderApi

import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.coupon.NPreOrder
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import app.util.JsonRequestBody
import io.reactivex.rxjava3.core.Single

/**
 * Description: 订单相关API
 */
interface OrderApi {
    /**
     * Pays a goods order with a PUT rather than a POST; the response type NPlaceOrder is shared
     * with unipayServiceOrder.
     */
    @FormUrlEncoded
    @PUT("/service/v5/orderunipay")
    fun unipayOrder(
        @Field("trans_id") transId: String,
        @Field("type") type : String,
        @Field("pwd") pwd : String
    ): Single<NPlaceOrder>

    /**
     * Paged goods-order list: p and pagesize go into the query string unchanged, and type is
     * passed as-is to select which orders are listed.
     */
    @GET("/service/v6/orderList")
    fun  orderList(@Query("p") p: Int,
                   @Query("pagesize") pagesize: Int,
                   @Query("type") type: String
    ): Single<NOrder>

    /**
     * Service orders are filtered by a status string, whereas goods orders are filtered by type.
     */
    @GET("/service/v15/serviceOrderListUser")
    fun  serviceOrderList(@Query("p") p: Int,
                          @Query("pagesize") pagesize: Int,
                          @Query("status") status : String
    ): Single<NServiceOrder>

    /*服务订单数量获取*/
    @GET("/service/v15/serviceOrderNumberUser")
    fun serviceOrderNumber(
    ):Single<NServiceOrderNumber>

    /**
     * Unlike most calls here, this one is keyed by service_id rather than trans_id.
     */
    @GET("/service/v15/engineerLocation")
    fun engineerLocation(
        @Query("service_id") serviceId: String
    ): Single<NEngineerLocation>

    /**
     * The three star ratings are sent as plain integers, and no range is checked on the client.
     */
    @FormUrlEncoded
    @POST("/service/v15/serviceOrderUserAppraise")
    fun appraiseServiceOrder(
        @Field("trans_id") transId: String,
        @Field("platform_star") platform_star: Int,
        @Field("appraisal") appraisal: String,
        @Field("business_star") business_star: Int,
        @Field("engineer_star") engineer_star: Int
    ): Single<BaseResponse>

    /**
     * Coordinates travel as strings, so their formatting is whatever the caller passes in.
     */
    @FormUrlEncoded
    @POST("/service/v12/serviceOrderEdit")
    fun editServiceOrder(
        @Field("id") id: String,
        @Field("name") name: String,
        @Field("mobile") mobile: String,
        @Field("address") address: String,
        @Field("lng") lng: String,
        @Field("lat") lat: String
    ): Single<BaseResponse>

    /**
     * immediately is the only nullable parameter; Retrofit leaves a null Field out of the form
     * body entirely. Many neighbouring parameters are Strings, so passing arguments in the wrong
     * order still compiles.
     */
    @FormUrlEncoded
    @POST("/service/v4/createOrder")
    fun createOrder(
        @Field("business_id") businessId: Long,
        @Field("ids") ids: String,
        @Field("type") type: Int,
        @Field("immediately") immediately: String?,
        @Field("redbag_id") redbagId: String,
        @Field("receive_business_id") receiveBusinessId : String,
        @Field("personal_address_id") personalAddressId : String,
        @Field("self_receive_date") selfReceiveDate : String,
        @Field("self_receive_ampm") selfReceiveAmPm : String,
        @Field("self_receive_mobile") selfReceiveMobile : String,
        @Field("invoice_type") invoiceType : String,
        @Field("share_code") shareCode : String,
        @Field("car_id") carId : Long
    ):Single<NCreateOrder>

    @FormUrlEncoded
    @POST("/service/v15/serviceOrderSign")
    fun signServiceOrder(
        @Field("id") id: String,
        @Field("sign") sign: String
    ): Single<BaseResponse>

    /**
     * Returns the same NPreOrder as settlementShopCart, but takes skus and a skill_goods_sku_id
     * instead of cart ids.
     */
    @FormUrlEncoded
    @POST("/service/v4/settlementImmediately")
    fun settlementImmediately(
        @Field("business_id") businessId: Long,
        @Field("skus") skus: String,
        @Field("type") type: Int,
        @Field("redbag_id") redbagId: String,
        @Field("skill_goods_sku_id") skillGoodsSkuId : Long
    ):Single<NPreOrder>

    @GET("/service/v8/pickUpDays")
    fun pickUpDays(
        @Query("business_id") businessId: Long
    ):Single<NPickUpDays>

    /**
     * Takes only the order's trans_id and sent as a form PUT; the reply is just the common
     * BaseResponse.
     */
    @FormUrlEncoded
    @PUT("/service/v8/orderAgain")
    fun orderAgain(@Field("trans_id") transId : String):Single<BaseResponse>

    @FormUrlEncoded
    @PUT("/service/v5/ordercancel")
    fun cancelOrder(@Field("trans_id") transId : String):Single<BaseResponse>

    /**
     * Adds pay_step and an integer invoice_type to the goods payment call; serviceOrderQuery takes
     * the same pay_step when checking the result.
     */
    @FormUrlEncoded
    @PUT("/service/v14/serviceOrderUnipay")
    fun unipayServiceOrder(
        @Field("trans_id") transId: String,
        @Field("pay_step") payStep: String,
        @Field("type") type : String,
        @Field("pwd") pwd : String,
        @Field("invoice_type") invoiceType : Int
    ): Single<NPlaceOrder>

    @FormUrlEncoded
    @POST("/service/v4/settlementShopCart")
    fun settlementShopCart(
        @Field("business_id") businessId: Long,
        @Field("ids") ids: String,
        @Field("type") type: Int,
        @Field("redbag_id") redbagId: String
    ):Single<NPreOrder>

    /**
     * The Kotlin parameter is called pickUpId, but it is sent under the query key "id".
     */
    @GET("/service/v8/invoiceDownload")
    fun invoiceDownload(
        @Query("id") pickUpId: String
    ):Single<NInvoiceDownload>

    @GET("/service/v5/orderinfo")
    fun orderInfo(
        @Query("trans_id") transId: String
    ): Single<NOrderInfo>

    /**
     * A form PUT carrying only trans_id.
     */
    @FormUrlEncoded
    @PUT("/service/v5/signin")
    fun signIn(@Field("trans_id") transId: String): Single<BaseResponse>

    //订单支付结果查询
    @GET("/service/v5/orderquery")
    fun orderQuery(@Query("trans_id") transId: String): Single<NPayResult>

    //订单支付结果查询
    @GET("/service/v14/serviceOrderQuery")
    fun serviceOrderQuery(@Query("trans_id") transId: String, @Query("pay_step") payStep: String): Single<NPayResult>

    //上门服务信息
    @GET("/service/v12/serviceOrderInfo")
    fun serviceOrderInfo(@Query("id") id: String): Single<NServiceOrderInfo>

    //订单评价
    @POST("/service/v6/appraisal")
    fun submitAppraisal(@Body appraisal: JsonRequestBody): Single<BaseResponse>
}
