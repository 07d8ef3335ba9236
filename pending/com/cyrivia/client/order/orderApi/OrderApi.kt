package com.cyrivia.client.order.orderApi

import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.coupon.NPreOrder
import xf.Body
import xf.FormUrlEncoded
import xf.GET
import xf.POST
import xf.PUT
import xf.Query
import app.util.i_2
import zc.l_2

/**
 * Description: 订单相关API
 */
interface OrderApi {
    /**
     * Form-encoded PUT; all three fields are sent as strings, so the payment type travels as text
     * rather than as a number.
     */
    @FormUrlEncoded
    @PUT("/service/v5/orderunipay")
    fun unipayOrder(
        @xf.Field("trans_id") transId: String,
        @xf.Field("type") type : String,
        @xf.Field("pwd") pwd : String
    ): l_2<NPlaceOrder>

    /**
     * p and pagesize page the list; type is passed through as a string filter.
     */
    @GET("/service/v6/orderList")
    fun  orderList(@Query("p") p: Int,
                   @Query("pagesize") pagesize: Int,
                   @Query("type") type: String
    ): l_2<NOrder>

    /**
     * Same paging as orderList, but the service order list filters on status rather than type.
     */
    @GET("/service/v15/serviceOrderListUser")
    fun  serviceOrderList(@Query("p") p: Int,
                          @Query("pagesize") pagesize: Int,
                          @Query("status") status : String
    ): l_2<NServiceOrder>

    /*服务订单数量获取*/
    @GET("/service/v15/serviceOrderNumberUser")
    fun serviceOrderNumber(
    ):l_2<NServiceOrderNumber>

    @GET("/service/v15/engineerLocation")
    fun engineerLocation(
        @Query("service_id") serviceId: String
    ): l_2<NEngineerLocation>

    /**
     * The three star ratings are sent as integers alongside the free-text appraisal, all for the
     * same trans_id.
     */
    @FormUrlEncoded
    @POST("/service/v15/serviceOrderUserAppraise")
    fun appraiseServiceOrder(
        @xf.Field("trans_id") transId: String,
        @xf.Field("platform_star") platform_star: Int,
        @xf.Field("appraisal") appraisal: String,
        @xf.Field("business_star") business_star: Int,
        @xf.Field("engineer_star") engineer_star: Int
    ): l_2<BaseResponse>

    @FormUrlEncoded
    @POST("/service/v12/serviceOrderEdit")
    fun editServiceOrder(
        @xf.Field("id") id: String,
        @xf.Field("name") name: String,
        @xf.Field("mobile") mobile: String,
        @xf.Field("address") address: String,
        @xf.Field("lng") lng: String,
        @xf.Field("lat") lat: String
    ): l_2<BaseResponse>

    /**
     * The thirteen form fields follow a fixed parameter order that OrderApiHelper.createOrder
     * repeats positionally; adding or moving one means changing both. immediately is the only
     * nullable field.
     */
    @FormUrlEncoded
    @POST("/service/v4/createOrder")
    fun createOrder(
        @xf.Field("business_id") businessId: Long,
        @xf.Field("ids") ids: String,
        @xf.Field("type") type: Int,
        @xf.Field("immediately") immediately: String?,
        @xf.Field("redbag_id") redbagId: String,
        @xf.Field("receive_business_id") receiveBusinessId : String,
        @xf.Field("personal_address_id") personalAddressId : String,
        @xf.Field("self_receive_date") selfReceiveDate : String,
        @xf.Field("self_receive_ampm") selfReceiveAmPm : String,
        @xf.Field("self_receive_mobile") selfReceiveMobile : String,
        @xf.Field("invoice_type") invoiceType : String,
        @xf.Field("share_code") shareCode : String,
        @xf.Field("car_id") carId : Long
    ):l_2<NCreateOrder>

    @FormUrlEncoded
    @POST("/service/v15/serviceOrderSign")
    fun signServiceOrder(
        @xf.Field("id") id: String,
        @xf.Field("sign") sign: String
    ): l_2<BaseResponse>

    /**
     * Settlement for a single purchase sends skus and the skill_goods_sku_id, where
     * settlementShopCart sends cart ids instead; both return NPreOrder.
     */
    @FormUrlEncoded
    @POST("/service/v4/settlementImmediately")
    fun settlementImmediately(
        @xf.Field("business_id") businessId: Long,
        @xf.Field("skus") skus: String,
        @xf.Field("type") type: Int,
        @xf.Field("redbag_id") redbagId: String,
        @xf.Field("skill_goods_sku_id") skillGoodsSkuId : Long
    ):l_2<NPreOrder>

    @GET("/service/v8/pickUpDays")
    fun pickUpDays(
        @Query("business_id") businessId: Long
    ):l_2<NPickUpDays>

    @FormUrlEncoded
    @PUT("/service/v8/orderAgain")
    fun orderAgain(@xf.Field("trans_id") transId : String):l_2<BaseResponse>

    @FormUrlEncoded
    @PUT("/service/v5/ordercancel")
    fun cancelOrder(@xf.Field("trans_id") transId : String):l_2<BaseResponse>

    /**
     * Unlike unipayOrder, service orders are paid in steps, and the same pay_step must be passed
     * to serviceOrderQuery when checking the result.
     */
    @FormUrlEncoded
    @PUT("/service/v14/serviceOrderUnipay")
    fun unipayServiceOrder(
        @xf.Field("trans_id") transId: String,
        @xf.Field("pay_step") payStep: String,
        @xf.Field("type") type : String,
        @xf.Field("pwd") pwd : String,
        @xf.Field("invoice_type") invoiceType : Int
    ): l_2<NPlaceOrder>

    @FormUrlEncoded
    @POST("/service/v4/settlementShopCart")
    fun settlementShopCart(
        @xf.Field("business_id") businessId: Long,
        @xf.Field("ids") ids: String,
        @xf.Field("type") type: Int,
        @xf.Field("redbag_id") redbagId: String
    ):l_2<NPreOrder>

    /**
     * The query key is id, though the parameter is named pickUpId.
     */
    @GET("/service/v8/invoiceDownload")
    fun invoiceDownload(
        @Query("id") pickUpId: String
    ):l_2<NInvoiceDownload>

    @GET("/service/v5/orderinfo")
    fun orderInfo(
        @Query("trans_id") transId: String
    ): l_2<NOrderInfo>

    /**
     * Sign-in only needs the transaction id.
     */
    @FormUrlEncoded
    @PUT("/service/v5/signin")
    fun signIn(@xf.Field("trans_id") transId: String): l_2<BaseResponse>

    //订单支付结果查询
    @GET("/service/v5/orderquery")
    fun orderQuery(@Query("trans_id") transId: String): l_2<NPayResult>

    //订单支付结果查询
    @GET("/service/v14/serviceOrderQuery")
    fun serviceOrderQuery(@Query("trans_id") transId: String, @Query("pay_step") payStep: String): l_2<NPayResult>

    //上门服务信息
    @GET("/service/v12/serviceOrderInfo")
    fun serviceOrderInfo(@Query("id") id: String): l_2<NServiceOrderInfo>

    //订单评价
    @POST("/service/v6/appraisal")
    fun submitAppraisal(@Body appraisal: i_2): l_2<BaseResponse>
}
