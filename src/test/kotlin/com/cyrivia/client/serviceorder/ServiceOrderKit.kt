/*
 * Helpers for the service-order tests. create() books an order for a phone at a status string
 * through TestServer.call, and server() reads an order back as a Gson JsonObject. details() opens
 * ServiceOrderDetailsActivity with the same "id" extra the list uses, then waits on
 * serviceOrderInfo.
 */
package com.cyrivia.client.serviceorder

import android.content.Intent
import com.cyrivia.client.TestServer
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Test helpers of the service-order tests: orders booked on the server stand-in, and the details screen. */
object ServiceOrderKit {
    /** Books an order for [phone] at [status] (the shop side does this; the app has no call for it). */
    fun create(phone: String, status: String): String = TestServer.call("createServiceOrder", phone, status) as String

    /** The order as the server holds it. */
    fun server(id: String): JsonObject = JsonParser.parseString(TestServer.call("serviceOrder", id) as String).asJsonObject

    /** The details screen of order [id], started as the list starts it (extra "id"), once the order has loaded. */
    fun details(id: String): ServiceOrderDetailsActivity {
        // The id is passed as a String extra. MyServiceOrderActivity's rows start the details with
        // the same key.
        val intent = Intent(RuntimeEnvironment.getApplication(), ServiceOrderDetailsActivity::class.java).putExtra("id", id)
        val screen = Robolectric.buildActivity(ServiceOrderDetailsActivity::class.java, intent).setup().get()
        // For an id the server refuses, serviceOrderInfo is never set. The unknown-order test
        // still goes on past this call and checks the toast instead.
        TestServer.waitFor { screen.serviceOrderInfo }
        return screen
    }
}
