/*
 * Exposes cart actions to the page in an ExWebView, passing "cart" and the web view to JsBridge.
 * Each @JavascriptInterface method takes a JSON string and a callbackId and parses it with
 * AppGlobals.gson. It then either answers at once through sendCallback or posts the UI work
 * (dialogs, the address picker, batch requests) to AppGlobals.handler. Every parse failure takes
 * the same path: it logs the raw data, shows a toast and sends BridgeError.MalFormedData. Adding
 * one item takes two steps: addToCart parses and opens a SkuPickerDialog, and its
 * SpecSelectListener later calls the private addToCart, which sends the request and answers the
 * callback.
 */
package com.cyrivia.client.web

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import web.JsBridge
import app.cart.CartRepository
import app.cart.FlyAnimHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.R
import com.cyrivia.client.address.Address
import com.cyrivia.client.address.AddressManagementActivity
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.cart.CartActivity
import com.cyrivia.client.comment.GoodsCommentActivity
import com.cyrivia.client.comment.GroupGoodsCommentActivity
import com.cyrivia.client.goods.Goods
import com.cyrivia.client.goods.Sku
import com.cyrivia.client.goods.SkuCount
import com.cyrivia.client.jsbridge.ExWebView
import com.cyrivia.client.main.GroupBuy
import com.cyrivia.client.main.GroupGoods
import com.cyrivia.client.vehicle.AddVehicleActivity
import mivara.bindToLifecycle
import app.groupbuy.GroupBuyCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.AppLogger
import app.network.ApiManager
import app.network.LoadingObserver
import app.listener2.BuyNowSkuHandler
import app.listener2.GroupBuyDialog
import app.listener2.SkuPickerDialog
import app.listener2.SkuSelectListener
import toast.ToastUtils

@Keep
class CartBridge(private val activity: WebActivity, webview: ExWebView) :
    JsBridge("cart", webview) {
    /**
     * The anonymous TypeToken subclass keeps the generic argument List<SkuCount> at runtime, so
     * Gson builds SkuCount elements rather than generic maps.
     */
    private class SkuCountListType : TypeToken<List<SkuCount>>() {
    }

    @JavascriptInterface
    fun goodsComment(data: String, callbackId: String?) {
        // The catch branch has already sent the MalFormedData callback, so its null only makes the
        // elvis return. A null from fromJson itself also returns, with no callback at all.
        val goods = try {
            AppGlobals.gson.fromJson(data, Goods::class.java)
        } catch (e: Exception) {
            AppLogger.instance.debug("goods: $data")
            ToastUtils.show(webview.context, "数据格式错误")
            sendCallback(BridgeError.MalFormedData, null, callbackId)
            e.printStackTrace()
            null
        } ?: return
        // This check reports BridgeError.SKUInvalid, whereas buyItNow and addToCart report
        // MalFormedData when the same ToastUtils.isSkuValid check fails.
        if (!ToastUtils.isSkuValid(goods)) {
            sendCallback(BridgeError.SKUInvalid, null, callbackId)
            ToastUtils.show(webview.context, "SKU格式错误")
            return
        }
        // Runs on the calling thread without posting. BridgeError.Ok is sent as soon as the
        // comment screen is started, not when it finishes.
        activity.startActivity(Intent(activity, GoodsCommentActivity::class.java).also {
            it.putExtra("goods", goods)
        })
        sendCallback(BridgeError.Ok, null, callbackId)
    }

    @JavascriptInterface
    fun selectAddress(callbackId: String?) {
        // Only schedules the picker. The page's answer comes later from onAddressPicked, once
        // AddressManagementActivity returns.
        AppGlobals.handler.post { launchAddressPicker(callbackId) }
    }

    @JavascriptInterface
    fun buyItNow(data: String, callbackId: String?) {
        val goods = try {
            AppGlobals.gson.fromJson(data, Goods::class.java)
        } catch (e: Exception) {
            AppLogger.instance.debug("goods: $data")
            ToastUtils.show(webview.context, "数据格式错误")
            sendCallback(BridgeError.MalFormedData, null, callbackId)
            e.printStackTrace()
            null
        } ?: return
        if (!ToastUtils.isSkuValid(goods)) {
            sendCallback(BridgeError.MalFormedData, null, callbackId)
            ToastUtils.show(webview.context, "SKU格式错误")
            return
        }
        // The callback for this request is not answered here. What happens after a SKU is picked
        // is left to BuyNowSkuHandler.
        AppGlobals.handler.post { showBuyNowDialog(goods, callbackId) }
    }

    @JavascriptInterface
    fun addToGroupBuy(data: String, callbackId: String?) {
        val groupBuy = try {
            AppGlobals.gson.fromJson(data, GroupBuy::class.java)
        } catch (e: Exception) {
            AppLogger.instance.debug("groupBuy: $data")
            ToastUtils.show(webview.context, "数据格式错误")
            sendCallback(BridgeError.MalFormedData, null, callbackId)
            e.printStackTrace()
            null
        } ?: return
        // Only the group-buy dialog is posted. The callbackId is used just for the parse-failure
        // report.
        AppGlobals.handler.post { showGroupBuyDialog(groupBuy) }
    }

    @JavascriptInterface
    fun addToCartDirectly(data: String, callbackId: String?) {
        val type = SkuCountListType()
        val skuCountList = try {
            // The cast accepts a null result, so a null body reaches the elvis below and returns
            // without posting the batch.
            AppGlobals.gson.fromJson<List<SkuCount>>(data, type.type) as List<SkuCount>?
        } catch (e: Exception) {
            AppLogger.instance.debug("goods: $data")
            ToastUtils.show(webview.context, "数据格式错误")
            sendCallback(BridgeError.MalFormedData, null, callbackId)
            e.printStackTrace()
            null
        } ?: return
        AppGlobals.handler.post { addToCartBatch(skuCountList, callbackId) }
    }

    @JavascriptInterface
    fun addToCart(data: String, callbackId: String?) {
        val addToCartBean = try {
            AppGlobals.gson.fromJson(data, AddToCartBean::class.java)
        } catch (e: Exception) {
            AppLogger.instance.debug("goods: $data")
            ToastUtils.show(webview.context, "数据格式错误")
            sendCallback(BridgeError.MalFormedData, null, callbackId)
            e.printStackTrace()
            null

        } ?: return
        val goods = addToCartBean.goods
        // Stays 0 unless the statistics say the request came from a special topic. For example,
        // type "specialTopic" with params {"special_topic_id": "42"} gives 42, and any other type
        // leaves 0.
        var specialTopicId = 0L
        val st = addToCartBean.statistics
        if (st.type == "specialTopic") {
            for (
            (key, value)
            in st.params.entries) {
                if (key == "special_topic_id") {
                    specialTopicId = value.toString().toLong()
                }
            }
        }

        // The special-topic id is read before this check, but nothing is sent when the SKU check
        // fails.
        if (!ToastUtils.isSkuValid(goods)) {
            sendCallback(BridgeError.MalFormedData, null, callbackId)
            ToastUtils.show(webview.context, "SKU格式错误")
            return
        }
        AppGlobals.handler.post {
            // The dialog listener carries skillGoodsSkuId, specialTopicId and callbackId until the
            // user picks a SKU.
            showGoodsSpecDialog(goods, addToCartBean.goods.skillGoodsSkuId, specialTopicId, callbackId)
        }
    }

    @JavascriptInterface
    fun shopDetail(data: String, callbackId: String?) {
        // The data must be a bare JSON number such as 123. It becomes the "shop_id" extra of the
        // ARouter route.
        val shopId = AppGlobals.gson.fromJson(data, Long::class.java)
        ARouter.getInstance().build("/shop/shopDetail").withLong("shop_id", shopId).navigation()
        sendCallback(BridgeError.Ok, null, callbackId)
    }

    @JavascriptInterface
    fun addVehicle() {
        AppGlobals.handler.post { startAddVehicle() }
    }

    private fun startAddVehicle() {
        val intent = Intent(activity, AddVehicleActivity::class.java)
        activity.startActivity(intent)
    }

    @JavascriptInterface
    fun groupGoodsComment(data: String, callbackId: String?) {
        val goods = try {
            AppGlobals.gson.fromJson(data, GroupGoods::class.java)
        } catch (e: Exception) {
            AppLogger.instance.debug("goods: $data")
            ToastUtils.show(webview.context, "数据格式错误")
            sendCallback(BridgeError.MalFormedData, null, callbackId)
            e.printStackTrace()
            null
        } ?: return
        activity.startActivity(
            Intent(activity, GroupGoodsCommentActivity::class.java).also {
                it.putExtra("groupGoods", goods)
            })
        sendCallback(BridgeError.Ok, null, callbackId)
    }

    @JavascriptInterface
    fun useRedBag(data: String, callbackId: String?) {
        // The data is parsed as a JSON string value and opened as the URL of a new WebActivity.
        val url = AppGlobals.gson.fromJson(data, String::class.java)
        activity.startActivity(WebActivity.createIntent(activity, url))
        sendCallback(BridgeError.Ok, null, callbackId)
    }

    private fun addToCart(
        sku: Sku,
        quantity: Int,
        skillGoodsSkuId: Long,
        specialTopicId: Long,
        callbackId: String?
    ) {
        // The request is bound to the activity's lifecycle. Its outcome goes to onAddToCartSuccess
        // or onAddToCartError, and each of those answers callbackId.
        CartRepository.addToCartRequest(sku, quantity, skillGoodsSkuId, specialTopicId)
            .bindToLifecycle(activity)
            .subscribe({ onAddToCartSuccess(callbackId, sku, it) }, { onAddToCartError(callbackId, it) })
    }

    private fun addToCartBatch(list: List<SkuCount>, callbackId: String?) {
        // A failed item ends the batch with a placeholder response instead of an error
        val api = Flowable.fromIterable(list)
            .flatMapSingle { count -> ApiManager.cartApi.addToCart(count.skuId, count.count, 0L, 0L) }
            .onErrorReturnItem(BaseResponse())
            .toList()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).bindToLifecycle(activity)
        // Request failures are turned into a placeholder item above, so this onError sees only
        // errors that pass that step.
        api.subscribe(object : LoadingObserver<List<BaseResponse>>(activity, false) {
            override fun onError(e: Throwable) {
                super.onError(e)
                e.printStackTrace()
                sendCallback(BridgeError.fromThrowable(e), null, callbackId)
            }

            // Every item's response is ignored. Success always gives the same toast, an Ok
            // callback and a jump to CartActivity.
            override fun onSuccess(t: List<BaseResponse>) {
                loadingDialog?.dismissLater()
                ToastUtils.show(webview.context, "添加购物车成功")
                sendCallback(BridgeError.Ok, null, callbackId)
                activity.startActivity(Intent(activity, CartActivity::class.java))
            }
        })
    }

    private fun onAddToCartError(
        callbackId: String?,
        e: Throwable
    ) {
        // ApiManager shows the error to the user first, and then the page gets the BridgeError
        // mapped from the same throwable.
        ApiManager.showError(e)
        sendCallback(BridgeError.fromThrowable(e), null, callbackId)
        e.printStackTrace()
    }

    /**
     * The response t is not read. Any emitted value counts as success.
     */
    private fun onAddToCartSuccess(callbackId: String?, sku: Sku, t: BaseResponse?) {
        ToastUtils.show(webview.context, "添加购物车成功")
        sendCallback(BridgeError.Ok, null, callbackId)
        // The SKU's fly animation runs inside the activity's root content frame toward
        // R.id.cart_btn_container, so that view is looked up in the current WebActivity layout.
        val target = activity.findViewById<FrameLayout>(android.R.id.content)
        val it = activity.findViewById<View>(R.id.cart_btn_container)
        FlyAnimHelper.flyToCart(sku, target, it)
    }

    private fun onAddressPicked(callbackId: String?, result: ActivityResult) {
        // A cancelled or failed pick returns without sending anything, so the page's callbackId
        // gets no answer in that case.
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        // An OK result must carry an "address" Parcelable extra, and that Address is what the page
        // receives as callback data.
        val address = result.data?.getParcelableExtra<Address>("address")!!
        sendCallback(BridgeError.Ok, address, callbackId)
    }

    private fun launchAddressPicker(callbackId: String?) {
        // A new launcher is registered through WebActivity.registerLauncher on each call. Its
        // result is routed to onAddressPicked with the callbackId captured here.
        activity.registerLauncher(
            ActivityResultContracts.StartActivityForResult()
        ) {
            onAddressPicked(callbackId, it)
        }.launch(AddressManagementActivity.createIntent(activity), null)
    }

    private fun showGoodsSpecDialog(
        goods: Goods, skillGoodsSkuId: Long,
        specialTopicId: Long, callbackId: String?
    ) {
        // The picker only collects a SKU and quantity. Sending the request is left to
        // SpecSelectListener.
        val dialog = SkuPickerDialog(activity, goods)
        dialog.setListener(
            SpecSelectListener(
                dialog,
                this,
                skillGoodsSkuId,
                specialTopicId,
                callbackId
            )
        )
        dialog.show()
    }

    private fun showBuyNowDialog(goods: Goods, callbackId: String?) {
        // Uses the same SkuPickerDialog as add-to-cart, but BuyNowSkuHandler receives the
        // selection instead, and callbackId is not passed to it.
        val dialog = SkuPickerDialog(activity, goods)
        dialog.setListener(
            BuyNowSkuHandler(
                dialog,
                goods,
                activity
            )
        )
        dialog.show()
    }

    /**
     * Holds the bridge and the request's ids so that a selection made in the dialog can finish the
     * original page request.
     */
    private class SpecSelectListener(
        private val dialog: SkuPickerDialog,
        private val bridge: CartBridge,
        private val skillGoodsSkuId: Long,
        private val specialTopicId: Long,
        private val callbackId: String?
    ) :
        SkuSelectListener {
        override fun onSkuSelected(sku: Sku, quantity: Int) {
            // The dialog is dismissed before the request starts. The toast and fly animation then
            // come from onAddToCartSuccess.
            dialog.dismiss()
            bridge.addToCart(sku, quantity, skillGoodsSkuId, specialTopicId, callbackId)
        }
    }

    private fun showGroupBuyDialog(groupBuy: GroupBuy) {
        val context = activity
        val groupId = groupBuy.groupId
        val dialog = GroupBuyDialog(context, groupBuy.goods)
        // GroupBuyCallback receives the group id separately as well as the whole GroupBuy.
        dialog.listener = GroupBuyCallback(dialog, groupBuy, context, groupId)
        dialog.show()
    }

    /**
     * Static entry points that run the bridge's private steps directly on a given bridge, without
     * posting to AppGlobals.handler.
     */
    companion object {
        /** Opens the address picker for the page (a posted selectAddress request). */
        @JvmStatic
        fun forwardSelectAddress(bridge: CartBridge, callbackId: String?) {
            bridge.launchAddressPicker(callbackId)
        }

        /** Shows the group-buy dialog for [groupBuy] (a posted addToGroupBuy request). */
        @JvmStatic
        fun forwardAddToGroupBuy(bridge: CartBridge, groupBuy: GroupBuy) {
            bridge.showGroupBuyDialog(groupBuy)
        }

        /** Shows the buy-now SKU picker for [goods] (a posted buyItNow request). */
        @JvmStatic
        fun forwardBuyItNow(bridge: CartBridge, goods: Goods, callbackId: String?) {
            bridge.showBuyNowDialog(goods, callbackId)
        }

        /** Adds every [SkuCount] of [list] to the cart (a posted addToCartDirectly request). */
        @JvmStatic
        fun forwardAddToCartDirectly(bridge: CartBridge, list: List<*>, callbackId: String?) {
            // Elements that are not SkuCount are dropped. For example, [SkuCount, "x"] sends one
            // request, and a list with no SkuCount still reports success and opens the cart.
            bridge.addToCartBatch(list.filterIsInstance<SkuCount>(), callbackId)
        }

        /** The add-to-cart request of one item of an addToCartDirectly batch. */
        @JvmStatic
        fun forwardAddToCartBatchItem(count: SkuCount) =
            ApiManager.cartApi.addToCart(count.skuId, count.count, 0L, 0L)

        /** Reports a failed add-to-cart to the page. */
        @JvmStatic
        fun forwardAddToCartError(bridge: CartBridge, callbackId: String?, e: Throwable) {
            // Gives the same toast and callback as a failed single-item add.
            bridge.onAddToCartError(callbackId, e)
        }

        /** Returns the address picked in AddressManagementActivity to the page. */
        @JvmStatic
        fun forwardAddressResult(bridge: CartBridge, callbackId: String?, result: ActivityResult) {
            // Follows the same rule as the picker launcher: a non-OK result sends nothing.
            bridge.onAddressPicked(callbackId, result)
        }
    }
}
