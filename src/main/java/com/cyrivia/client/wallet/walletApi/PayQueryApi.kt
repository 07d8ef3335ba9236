package com.cyrivia.client.wallet.walletApi

import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.order.orderApi.NPayResult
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
}
