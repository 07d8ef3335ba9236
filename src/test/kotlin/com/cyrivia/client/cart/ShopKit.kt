/*
 * Test helpers that drive the shop features through the app's own cart API and Robolectric
 * shadows. freshCart signs a phone in and deletes every cart line, add writes to the server cart
 * and cart reads it back, and toast, dialog and find inspect what the UI has shown. add and cart
 * act for whoever is signed in, so freshCart runs before them.
 */
package com.cyrivia.client.cart

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import app.network.ApiManager
import com.cyrivia.client.TestServer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Shared steps of the shop, cart, group-buy and invoice tests (phones 13922222220..29). */
object ShopKit {
    /** Signs [phone] in and empties its cart through the app's own cart API. */
    fun freshCart(phone: String) {
        TestServer.signIn(phone)
        val ids = ApiManager.cartApi.getShopCartList().blockingGet().checkSuccess().cartList.flatMap { c -> c.goods.map { it.id } }
        // Skips the delete call when the cart is already empty; otherwise every goods id goes in
        // one comma-joined request, such as 7,9.
        if (ids.isNotEmpty()) ApiManager.cartApi.deleteCart(ids.joinToString(",")).blockingGet().checkSuccess()
    }

    fun add(skuId: Long, number: Int) {
        ApiManager.cartApi.addToCart(skuId, number, 0, 0).blockingGet().checkSuccess()
    }

    /** The cart on the server: sku id to number. */
    fun cart(): Map<Long, Int> =
        ApiManager.cartApi.getShopCartList().blockingGet().checkSuccess().cartList.flatMap { c -> c.goods }.associate { it.sku!!.id to it.count }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** The dialog shown last that is still open (loading dialogs come and go in between). */
    fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.javaClass != Dialog::class.java }

    /** The first view under [root] (itself included) that [pick] accepts. */
    fun find(root: View, pick: (View) -> Boolean): View? {
        if (pick(root)) return root
        // Searches depth first, children in index order; the first match in any subtree ends the
        // search, and a leaf that fails pick gives null.
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), pick)?.let { return it }
        return null
    }
}
