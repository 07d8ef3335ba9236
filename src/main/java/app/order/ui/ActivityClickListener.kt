/*
 * Handles every click on the buy-it-now order confirmation screen. The action code given at
 * construction picks the behaviour. Each branch reads and writes state held on the activity: its
 * view binding, buy type, chosen address, shop, dates, coupons and the receiver's phone. Popups,
 * dialogs and callbacks (BuyItNowTimeSelector, BuyItNowCouponSelector, InvoiceSelectListener,
 * BuyItNowPayCallback) get the same activity, so their results land back on it. Submitting checks
 * the fields the current buy type needs, then either creates the order or sends the user to set a
 * payment password.
 */
package app.order.ui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.invoice.InvoiceEditDialog
import app.navigation.RouteNavigator
import toast.ToastUtils
import validation.PhoneNumberValidator
import com.amap.api.maps.model.LatLng
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.order.BuyItNowOrderConfirmActivity
import com.cyrivia.client.order.orderApi.OrderApiHelper
import com.cyrivia.client.settings.paymentcode.SettingPaymentCodeActivity
import mivara.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * One instance serves one clickable view, because action is fixed for the listener's whole life; a
 * view that needs another behaviour needs another instance.
 */
class ActivityClickListener(
    val activity: BuyItNowOrderConfirmActivity, val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Action codes 0 through 7 have their own branches; any other value also falls to else and
        // switches to buy type 3.
        when (action) {
            // back
            0 -> {
                activity.onBackPressed()
            }
            // pick-up time selection
            1 -> {
                // The popup lists activity.receiveTimeList as it stands at click time, and the
                // user's choice comes back through BuyItNowTimeSelector.
                val popup =
                    ReceiveTimePopup(
                        activity,
                        activity.receiveTimeList
                    )
                popup.listener = BuyItNowTimeSelector(activity)
                popup.showReceiveTimePopup()
            }
            // toggle editing of the receiver's phone number
            2 -> {
                // The field's enabled state doubles as the editing flag, so the button label
                // always follows it: disabling ends editing and enabling starts it.
                if (activity.binding.etReceiveMobile.isEnabled) {
                    activity.binding.etReceiveMobile.isEnabled = false
                    activity.binding.tvEdit.text = "编辑"
                } else {
                    activity.binding.etReceiveMobile.isEnabled = true
                    activity.binding.tvEdit.text = "完成"
                    // Focus comes first so that the cursor placement and the keyboard request both
                    // apply to the field; a selection at the text length puts the cursor after the
                    // existing number, e.g. at index 11 for an 11-digit number.
                    activity.binding.etReceiveMobile.requestFocus()
                    activity.binding.etReceiveMobile.setSelection(
                        activity.findViewById<EditText>(R.id.tv_receive_mobile).text.length
                    )
                    val obj =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                    val m = obj as InputMethodManager
                    m.showSoftInput(
                        activity.findViewById<EditText>(R.id.tv_receive_mobile),
                        InputMethodManager.SHOW_IMPLICIT
                    )
                }
            }
            // coupon selection
            3 -> {
                // With an empty coupon list the click does nothing.
                if (activity.coupons.isNotEmpty()) {
                    val couponDialog = CouponDialog(activity, activity.coupons)
                    couponDialog.dialogListener = BuyItNowCouponSelector(activity)
                    couponDialog.show()
                }
            }
            // invoice editing
            4 -> {
                val invoice = InvoiceEditDialog(activity)
                invoice.submitListener = InvoiceSelectListener(activity)
                invoice.show()
            }
            // submit the order
            5 -> {
                // Each buy type checks only its own fields, and a failed check shows a toast and
                // returns before any network call. Buy types other than 1, 2 and 3 skip validation
                // entirely.
                when (activity.buyType) {
                    1 -> {
                        // A negative id means nothing has been chosen, so -1 is rejected while 0
                        // passes.
                        if (activity.addressId < 0) {
                            ToastUtils.show(activity, "请选择个人收货地址")
                            return
                        }
                    }
                    2 -> {
                        if (activity.installShopId < 0) {
                            ToastUtils.show(activity, "请选安装店铺")
                            return
                        }
                    }
                    3 -> {
                        if (activity.receiveDate.isBlank()) {
                            ToastUtils.show(activity, "请选择自取时间")
                            return
                        }
                        if (activity.receiveTime.isBlank()) {
                            ToastUtils.show(activity, "请选择自取时间")
                            return
                        }
                        // The typed phone is stored on the activity before the check, so the value
                        // sent with the order is the one validated here.
                        activity.receiverPhone = activity.findViewById<EditText>(R.id.tv_receive_mobile).text.toString()
                        if (!PhoneNumberValidator.phonePattern.matcher(activity.receiverPhone).matches()) {
                            ToastUtils.show(activity, "请输入正确的手机号码")
                            return
                        }
                    }
                }
                // A missing profile throws IllegalStateException here, so the click ends with an
                // exception rather than a toast.
                val profile = AccountManager.profile ?: throw IllegalStateException("This shouldn't happen")
                if (profile.isSetWithdrawPwd) {
                    // The request runs on the io scheduler, its result arrives on the main thread,
                    // and bindToLifecycle ties it to the activity; BuyItNowPayCallback handles the
                    // created order.
                    bindToLifecycle(
                        OrderApiHelper.createOrder(
                            activity.shopId,
                            activity.skus,
                            activity.buyType,
                            "1",
                            activity.redBagId,
                            activity.installShopId.toString(),
                            activity.addressId.toString(),
                            activity.receiveDate,
                            activity.receiveTime,
                            activity.receiverPhone,
                            activity.invoiceType.toString(),
                            activity.shareCode,
                            activity.carId
                        ).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()), activity
                    )
                        .subscribe(BuyItNowPayCallback(activity))
                } else {
                    // Without a payment password no order is created; the user is sent to the
                    // setting screen and must tap submit again afterwards.
                    ToastUtils.show(activity, "请先设置支付密码")
                    activity.startActivity(
                        Intent(
                            activity,
                            SettingPaymentCodeActivity::class.java
                        )
                    )
                }
            }
            // route to the shop
            6 -> {
                // activity.shop must be set before this button can be clicked, otherwise the !!
                // throws NullPointerException.
                RouteNavigator.navigateRoute(activity, activity.shop!!.name, LatLng(
                    activity.shop!!.latitude,
                    activity.shop!!.longitude
                ))
            }
            // buy type 1 tab
            7 -> {
                // Selecting a tab updates buyType, which the submit branch reads, and swaps the
                // visible sections: type 1 shows rlLogisticsPerson and hides rlStoreReceive and
                // rlRepairShop.
                activity.buyType = 1
                activity.binding.viewTabIndicator.setBackgroundResource(R.drawable.shape_shop_buy_underline)
                activity.binding.tvTabPickupShop.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                activity.binding.tvTabLogistics.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                activity.binding.rlRepairShop.visibility = View.GONE
                activity.binding.rlStoreReceive.visibility = View.GONE
                activity.binding.rlLogisticsPerson.visibility = View.VISIBLE
            }
            // buy type 3 tab
            else -> {
                // Type 3 shows rlStoreReceive instead; neither tab ever shows rlRepairShop.
                activity.buyType = 3
                activity.binding.viewTabIndicator.setBackgroundResource(R.drawable.shape_shop_buy_underline_2)
                activity.binding.tvTabLogistics.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                activity.binding.tvTabPickupShop.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                activity.binding.rlStoreReceive.visibility = View.VISIBLE
                activity.binding.rlRepairShop.visibility = View.GONE
                activity.binding.rlLogisticsPerson.visibility = View.GONE
            }
        }
    }

}
