/*
 * Shared helpers for the order and pay tests. They place orders, set payment passwords and
 * addresses, and mark payments through the same API classes the app uses, so the server state they
 * create is what the screens later load. Every call blocks until the server answers and needs a
 * signed-in profile.
 */
package com.cyrivia.client.order

import app.network.ApiManager
import com.cyrivia.client.TestServer
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.order.orderApi.IOrderInfo
import com.cyrivia.client.order.orderApi.OrderApiHelper

/** Orders set up through the app's own API classes, and small look-ups on the screens. */
object OrderKit {
    const val SHOP = 11L
    const val SKU = 5012L

    /**
     * Places a "buy it now" self-pickup order of one [SKU] through the app's createOrder call and returns its
     * trans_id; [invoice] "1" asks for an e-invoice.
     */
    fun placeOrder(invoice: String = "0"): String =
        OrderApiHelper.createOrder(
            SHOP, "[{\"sku_id\":$SKU,\"number\":1}]", 3, "1", "", "-1", "-1",
            "2026-12-20", "am", AccountManager.profile!!.mobile, invoice, "", 0L
        ).blockingGet().data.trans_id

    /** The order as the server reports it now. */
    fun info(transId: String): IOrderInfo = OrderApiHelper.orderApi.orderInfo(transId).blockingGet().data

    /** A payment password set on the server (as the settings screen does) and known to the profile. */
    fun setPaymentPassword(password: String = "123456") {
        ApiManager.settingsApi.setPaymentPassword(password).blockingGet()
        // The app learns is_set_withdraw_pwd at its next profile load; the flag mirrors what that would say.
        AccountManager.profile!!.isSetWithdrawPwd = true
    }

    /** Pays [transId] as the payment provider (WeChat Pay) would report it. */
    fun providerPaid(transId: String) = check(TestServer.call("providerPaid", transId, "wechat") as Boolean)
}

/** A default delivery address added through the app's address API, unless the account has one. */
fun OrderKit.haveAddress() {
    // Returns early when any address exists, so repeated calls on one account add no second
    // address.
    if (app.network.ApiManager.addressApi.listAddresses().blockingGet().addressList.isNotEmpty()) return
    app.network.ApiManager.addressApi.addAddress(mapOf(
        "username" to "王师傅", "mobile" to AccountManager.profile!!.mobile, "province" to "上海市", "city" to "上海市",
        "area" to "浦东新区", "address" to "张江路 1 号", "detail" to "2 号楼", "is_default" to 1
    )).blockingGet()
}
