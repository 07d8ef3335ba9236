/*
 * A singleton that holds the OrderApi instance taken from ApiManager and forwards a few calls to
 * it unchanged, adding no threading, caching or error handling.
 */
package com.cyrivia.client.order.orderApi

import app.network.ApiManager
import io.reactivex.rxjava3.core.Single

object OrderApiHelper {
    /**
     * JvmField makes Java callers read orderApi as a static field without a getter; it is read
     * from ApiManager once, when the object is first initialised.
     */
    @JvmField
    val orderApi: OrderApi = ApiManager.orderApi

    /**
     * Arguments are forwarded by position in OrderApi's order; most are Strings, so swapping two
     * would silently send the values under the wrong form keys.
     */
    fun createOrder(
        businessId: Long,
        ids: String,
        type: Int,
        immediately: String?,
        redbagId: String,
        receiveBusinessId : String,
        personalAddressId : String,
        selfReceiveDate : String,
        selfReceiveAmPm : String,
        self_receive_mobile : String,
        invoiceType : String,
        shareCode : String,
        carId: Long
    ): Single<NCreateOrder> =
        orderApi.createOrder(
            businessId, ids, type, immediately, redbagId, receiveBusinessId,
            personalAddressId, selfReceiveDate, selfReceiveAmPm, self_receive_mobile,
            invoiceType, shareCode, carId
        )

    fun pickUpDays(
        businessId: Long
    ):Single<NPickUpDays> = orderApi.pickUpDays(businessId)

    fun unipayOrder(transId: String, type: String, pwd: String): Single<NPlaceOrder> {
        return orderApi.unipayOrder(transId, type, pwd)
    }

    fun serviceOrderList(p: Int, pagesize: Int, status: String): Single<NServiceOrder> {
        return orderApi.serviceOrderList(p, pagesize, status)
    }
}
