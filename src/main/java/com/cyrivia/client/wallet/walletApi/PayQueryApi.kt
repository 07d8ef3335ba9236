/*
 * Declares the wallet's HTTP endpoints for Retrofit. Each returns an RxJava Single that emits one
 * parsed answer or an error. GET methods send their arguments as query parameters, and POST
 * methods are form-encoded and send them as fields. Callers reach the implementation through the
 * companion's api property, which reads ApiManager.payQueryApi on every access; service and
 * redPacket are shorthands over it.
 */
package com.cyrivia.client.wallet.walletApi

import app.network.ApiManager
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.order.orderApi.NPayResult
import com.cyrivia.client.order.orderApi.NPlaceOrder
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The wallet: pay-state query of an order, red packets, earnings, bills and their details, and withdrawal. */
interface PayQueryApi {
    @GET("/service/v1/payQuery")
    fun getPayResult(@Query("trans_id") transId: String): Single<NPayResult>

    /**
     * Paging uses p and pagesize here, as billingList and billRecord do.
     */
    @GET("/service/v1/redPacketList")
    fun redPacket(@Query("p") page: Int, @Query("pagesize") pageSize: Int, @Query("status") status: String): Single<NRedPicket>

    @GET("/service/v1/income")
    fun queryIncome(): Single<NIncome>

    @GET("/service/v1/billingList")
    fun billingList(@Query("p") page: Int, @Query("pagesize") pageSize: Int): Single<NBillingList>

    @GET("/service/v1/billAmountDetail")
    fun billAmountDetail(@Query("id") id: String): Single<NMoneyDetails>

    @FormUrlEncoded
    @POST("/service/v1/withdraw")
    fun withdraw(@Field("password") password: String, @Field("amount") amount: String, @Field("type") type: Int): Single<BaseResponse>

    /** Withdraw screen: the notice, the arrival time and the card the money goes to. */
    @GET("/service/v1/withdrawInfo")
    fun withdrawInformation(): Single<NWithdrawBaseInformation>

    /** Recharge records, grouped by month. */
    @GET("/service/v1/rechargeRecord")
    fun billRecord(@Query("p") page: Int, @Query("pagesize") pageSize: Int): Single<NBillRecord>

    /** The preset recharge amounts, in yuan. */
    @GET("/service/v1/rechargeMoney")
    fun rechargeMoney(): Single<NRechargeMoney>

    /** Creates a recharge order of money cents; its trans_id is then paid. */
    @FormUrlEncoded
    @POST("/service/v1/recharge")
    fun recharge(@Field("money") money: Int): Single<NRechargeOrder>

    /** Asks the pay app ("wechat" or "alipay") to pay the recharge order [transId]. */
    @FormUrlEncoded
    @POST("/service/v1/rechargePay")
    fun rechargePay(@Field("trans_id") transId: String, @Field("type") type: String): Single<NPlaceOrder>

    /** One bill of the bill record, by its id. */
    @GET("/service/v1/billDetail")
    fun billDetails(@Query("id") id: String): Single<NBillDetails>

    /** Where the offline transfer with this remittance code goes, and its state. */
    @GET("/service/v1/remittanceInfo")
    fun remittanceInfo(@Query("code") code: String): Single<NRemittanceInfo>

    /** The user's own account for offline bank transfers (OfflineTransferActivity). */
    @GET("/service/v1/subAccount")
    fun subAccount(): Single<NSubAccount>

    /**
     * Reports an offline transfer as made: type "1" for the order [orderId] being paid, "2" for
     * a transfer with no order.
     */
    @FormUrlEncoded
    @POST("/service/v1/offlinePay")
    fun submitOfflinePay(@Field("type") type: String, @Field("trans_id") orderId: String): Single<BaseResponse>

    /** The wallet screens reach the interface as `PayQueryApi.api` / `PayQueryApi.service`. */
    companion object {
        // A getter, not a stored value, so nothing is cached here and each access returns whatever
        // ApiManager holds then. @JvmStatic gives Java callers a static getApi().
        @JvmStatic
        val api: PayQueryApi
            get() = ApiManager.payQueryApi

        // The same object as api, under a second name.
        @JvmStatic
        val service: PayQueryApi
            get() = api

        // Not @JvmStatic, so Java code reaches it through PayQueryApi.Companion.
        fun redPacket(page: Int, pageSize: Int, status: String): Single<NRedPicket> =
            api.redPacket(page, pageSize, status)
    }
}
