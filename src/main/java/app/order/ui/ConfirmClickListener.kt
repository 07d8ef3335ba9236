/*
 * Handles the clickable controls on the cart order confirm screen, with the action code given at
 * construction choosing the branch. Codes 5 and 6 switch deliveryType between 1 and 3 and swap
 * which delivery panels are visible. Code 4 checks the fields that deliveryType needs and then
 * creates the order. The remaining codes open dialogs or popups bound to the activity. Order
 * creation needs the account profile and a withdraw password; without the password the user is
 * sent to the payment-code settings screen.
 */
package app.order.ui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.invoice.InvoiceEditDialog
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.order.OrderConfirmActivity
import com.cyrivia.client.order.orderApi.OrderApiHelper
import com.cyrivia.client.settings.paymentcode.SettingPaymentCodeActivity
import mivara.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import text.StringUtils
import toast.ToastUtils
import validation.PhoneNumberValidator

class ConfirmClickListener(val activity: OrderConfirmActivity, val action : Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(action){
            0 ->{
                activity.onBackPressed()
            }
            1-> {
                // Code 1 toggles the receive-mobile field between locked and editable, and the
                // sibling label's text changes to match the new state.
                if (activity.findViewById<EditText>(R.id.tv_receive_mobile).isEnabled) {
                    activity.findViewById<EditText>(R.id.tv_receive_mobile).isEnabled = false
                    activity.findViewById<TextView>(R.id.tv_receive_mobile_edit).text = "编辑"
                } else {
                    activity.findViewById<EditText>(R.id.tv_receive_mobile).isEnabled = true
                    activity.findViewById<TextView>(R.id.tv_receive_mobile_edit).text = "完成"
                    // Entering edit mode focuses the field, puts the cursor after its last
                    // character and asks the input method to show the keyboard, so typing can
                    // start at once.
                    activity.findViewById<EditText>(R.id.tv_receive_mobile).requestFocus()
                    activity.findViewById<EditText>(R.id.tv_receive_mobile)
                        .setSelection(activity.findViewById<EditText>(R.id.tv_receive_mobile).text.length)
                    val inputManager =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.showSoftInput(activity.findViewById<EditText>(R.id.tv_receive_mobile), 1)
                }
            }

            2->{
                // The coupon dialog opens only when the activity has coupons; with an empty list
                // the click does nothing.
                if (activity.redBags.isNotEmpty()) {
                    val couponDialog = CouponDialog(activity, activity.redBags)
                    couponDialog.dialogListener = OrderCouponSelector(activity)
                    couponDialog.show()
                }
            }

            3->{
                val invoiceDialog = InvoiceEditDialog(activity)
                invoiceDialog.submitListener = OrderInvoiceListener(activity)
                invoiceDialog.show()

            }

            4->{
                // Each delivery type has its own precondition, and failing one shows a toast and
                // returns before any request is sent. A deliveryType with no branch here goes
                // straight on to the account check.
                when (activity.deliveryType) {
                    1 -> {

                        // A negative addressId or installShopId means none has been picked yet.
                        if (activity.addressId<0) {
                            ToastUtils.show(activity, "请选择个人收货地址")
                            return
                        }
                    }
                    2 -> {
                        if (activity.installShopId<0) {
                            ToastUtils.show(activity, "请选安装店铺")
                            return
                        }
                    }
                    3 -> {
                        // Self pick-up needs a non-blank receiveName and receiveMobile. It then
                        // copies the mobile field's text into remark, which must match
                        // PhoneNumberValidator.phonePattern.
                        if (StringUtils.isBlank(activity.receiveName)) {
                            ToastUtils.show(activity, "请选择自取时间")
                            return
                        }
                        if (StringUtils.isBlank(activity.receiveMobile)) {
                            ToastUtils.show(activity, "请选择自取时间")
                            return
                        }
                        activity.remark = activity.findViewById<EditText>(R.id.tv_receive_mobile).text.toString()
                        if (!PhoneNumberValidator.phonePattern.matcher(activity.remark).matches()) {
                            ToastUtils.show(activity, "请输入正确的手机号码")
                            return
                        }
                    }
                }

                // A missing profile throws IllegalStateException, so no order request is built
                // without an account.
                val account = AccountManager.profile ?: throw IllegalStateException("This shouldn't happen")
                if (account.isSetWithdrawPwd) {
                    // The request runs on the io scheduler and its result is delivered on the main
                    // thread, where OrderPayCallback updates views. Ids and the count are
                    // converted to strings, and the two empty strings are fixed arguments.
                    val observable = OrderApiHelper.createOrder(
                        activity.shopId,
                        activity.goodIds,
                        activity.deliveryType,
                        "",
                        activity.redBagId,
                        activity.installShopId.toString(),
                        activity.addressId.toString(),
                        activity.receiveName,
                        activity.receiveMobile,
                        activity.remark,
                        activity.selectedCount.toString(),
                        "",
                        activity.vehicleId
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    observable.bindToLifecycle(activity)
                        .subscribe(OrderPayCallback(activity))
                } else {
                    // Without a withdraw password no order is created: a toast explains why and
                    // the payment-code settings screen is opened.
                    ToastUtils.show(activity, "请先设置支付密码")
                    activity.startActivity(Intent(activity, SettingPaymentCodeActivity::class.java))
                }
            }

            5->{
                // Code 5 selects delivery type 1. The background switches, the logistics tab turns
                // bold, and of the three delivery panels only the logistics-person row stays
                // visible.
                activity.deliveryType = 1
                activity.findViewById<LinearLayout>(R.id.ll_distribution_info).setBackgroundResource(2131165605)
                activity.findViewById<TextView>(R.id.tv_logistics).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                activity.findViewById<TextView>(R.id.tv_yourself).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                activity.findViewById<LinearLayout>(R.id.rl__repair_shop).visibility=View.GONE
                activity.findViewById<LinearLayout>(R.id.rl_store_receive).visibility= View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_logistics_person).visibility=View.VISIBLE
            }

            6->{
                // Code 6 selects delivery type 3, mirroring code 5: the pick-up tab is bold and
                // only the store-receive panel is visible. Neither code shows the repair-shop
                // panel used by delivery type 2.
                activity.deliveryType = 3
                activity.findViewById<LinearLayout>(R.id.ll_distribution_info).setBackgroundResource(2131165606)
                activity.findViewById<TextView>(R.id.tv_yourself).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                activity.findViewById<TextView>(R.id.tv_logistics).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                activity.findViewById<LinearLayout>(R.id.rl_store_receive).visibility= View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.rl__repair_shop).visibility=View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_logistics_person).visibility=View.GONE
            }

            else ->{
                // Any other action code opens the receive-time popup, built from the activity's
                // current pickUpDays.
                val popup = ReceiveTimePopup(activity, activity.pickUpDays)
                popup.listener = ReceiveTimeListener(activity)
                popup.showReceiveTimePopup()
            }
        }
    }

}
