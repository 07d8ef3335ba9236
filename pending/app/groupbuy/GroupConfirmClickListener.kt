/*
 * Handles every click on the group-buy confirm screen, with the action chosen by the type fixed at
 * construction. Each branch reads and writes the activity's fields, so a submit uses whatever
 * earlier taps, popups and callbacks left there. Type 4 is the only path that sends a request, and
 * it continues in CreateOrderCallback. Type 6 and the else branch switch between delivery and self
 * pickup.
 */
package app.groupbuy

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
import app.navigation.RouteNavigator
import app.order.ui.ReceiveTimePopup
import com.amap.api.maps.model.LatLng
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.AccountProfile
import com.cyrivia.client.groupbuy.GroupConfirmActivity
import com.cyrivia.client.settings.paymentcode.SettingPaymentCodeActivity
import mivara.bindToLifecycle
import toast.ToastUtils
import text.StringUtils
import validation.PhoneNumberValidator
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class GroupConfirmClickListener(private val activity: GroupConfirmActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any type not matched below, such as 7 or -1, falls into the else branch and selects self
        // pickup.
        when (type) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                val popup = ReceiveTimePopup(activity, activity.unusedLimit)
                popup.listener = DistanceMapListener(activity)
                popup.showReceiveTimePopup()
            }
            2 -> {
                // The enabled state doubles as the edit flag. An enabled field is locked and
                // relabelled on tap, and a disabled one is unlocked, focused and given the
                // keyboard.
                if (activity.findViewById<EditText>(R.id.tv_receive_mobile).isEnabled) {
                    activity.findViewById<EditText>(R.id.tv_receive_mobile).isEnabled = false
                    activity.findViewById<TextView>(R.id.tv_receive_mobile_edit).setText("编辑")
                } else {
                    activity.findViewById<EditText>(R.id.tv_receive_mobile).isEnabled = true
                    activity.findViewById<TextView>(R.id.tv_receive_mobile_edit).setText("完成")
                    activity.findViewById<EditText>(R.id.tv_receive_mobile).requestFocus()
                    // This puts the cursor after the last character, so typing appends to the
                    // existing number.
                    activity.findViewById<EditText>(R.id.tv_receive_mobile).setSelection(activity.findViewById<EditText>(R.id.tv_receive_mobile).getText().length)
                    val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                    inputManager.showSoftInput(activity.findViewById<EditText>(R.id.tv_receive_mobile), 1)
                }
            }
            3 -> {
                val dialog = InvoiceEditDialog(activity)
                dialog.callback = SettingRemindCreateCallback(activity)
                dialog.show()
            }
            4 -> {
                // Checks depend on orderType, and any value other than 1, 2 or 3 skips straight to
                // the profile check. Each failed check shows a toast and returns without sending
                // anything.
                when (activity.orderType) {
                    1 -> {
                        if (activity.selectedIndex < 0) {
                            ToastUtils.show(activity, "请选择个人收货地址")
                            return
                        }
                    }
                    2 -> if (activity.repairShopId < 0) {
                        ToastUtils.show(activity, "请选安装店铺")
                        return
                    }
                    3 -> {
                        if (StringUtils.isBlank(activity.addressId)) {
                            ToastUtils.show(activity, "请选择自取时间")
                            return
                        }
                        if (StringUtils.isBlank(activity.personName)) {
                            ToastUtils.show(activity, "请选择自取时间")
                            return
                        }
                        // The mobile text is copied into personAddress before it is matched, so an
                        // invalid entry still overwrites that field.
                        activity.personAddress = activity.findViewById<EditText>(R.id.tv_receive_mobile).getText().toString()
                        if (!PhoneNumberValidator.phonePattern.matcher(activity.personAddress).matches()) {
                            ToastUtils.show(activity, "请输入正确的手机号码")
                            return
                        }
                    }
                }
                // A null profile throws IllegalStateException inside the click handler. Without a
                // withdraw password the user is sent to SettingPaymentCodeActivity and nothing is
                // submitted, so the button must be tapped again afterwards.
                val accountProfile: AccountProfile? = AccountManager.profile
                if (accountProfile == null) {
                    throw IllegalStateException("This shouldn't happen")
                } else if (accountProfile.isSetWithdrawPwd) {
                    // Arguments are positional. In GroupApi.joinGroup's order, addressId,
                    // personName and personAddress fill self_receive_date, self_receive_ampm and
                    // self_receive_mobile, and unusedInt fills invoice_type. The ids are sent
                    // whatever the orderType, so a repairShopId of -1 goes out as "-1". The
                    // request runs on the io scheduler, and the result comes back on the main
                    // thread, where CreateOrderCallback touches views.
                    SettingRemindSaveCallback.api.joinGroup(activity.groupBuyId, activity.skuId, activity.groupId, activity.number, activity.orderType,
                            activity.repairShopId.toString(),
                            activity.selectedIndex.toString(),
                            activity.addressId, activity.personName, activity.personAddress,
                            activity.unusedInt.toString(), activity.shareCode, activity.vehicleId)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .bindToLifecycle(activity)
                            .subscribe(CreateOrderCallback(activity))
                } else {
                    ToastUtils.show(activity, "请先设置支付密码")
                    Intent().setClass(activity, SettingPaymentCodeActivity::class.java).also { activity.startActivity(it) }
                }
            }
            5 -> {
                // selectedShop is force-unwrapped, so a tap before a shop is set throws
                // NullPointerException.
                RouteNavigator.navigateRoute(activity, activity.selectedShop!!.name, LatLng(activity.selectedShop!!.latitude, activity.selectedShop!!.longitude))
            }
            6 -> {
                // This is the delivery tab. Setting orderType 1 makes the submit require a
                // personal address, and the tab background and bold label mark the choice.
                activity.orderType = 1
                activity.findViewById<LinearLayout>(R.id.ll_distribution_info).setBackgroundResource(R.drawable.order_tab_bg)
                activity.findViewById<TextView>(R.id.tv_logistics).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                activity.findViewById<TextView>(R.id.tv_yourself).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                activity.findViewById<LinearLayout>(R.id.rl__repair_shop).setVisibility(View.GONE)
                activity.findViewById<LinearLayout>(R.id.rl_store_receive).setVisibility(View.GONE)
                activity.findViewById<RelativeLayout>(R.id.rl_logistics_person).setVisibility(View.VISIBLE)
            }
            else -> {
                // This mirrors type 6 for self pickup, and orderType 3 makes the submit require
                // the pickup fields and a valid mobile. Both branches hide the repair-shop row,
                // and neither sets orderType 2.
                activity.orderType = 3
                activity.findViewById<LinearLayout>(R.id.ll_distribution_info).setBackgroundResource(R.drawable.order_tab_bg_right)
                activity.findViewById<TextView>(R.id.tv_logistics).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                activity.findViewById<TextView>(R.id.tv_yourself).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                activity.findViewById<LinearLayout>(R.id.rl__repair_shop).setVisibility(View.GONE)
                activity.findViewById<LinearLayout>(R.id.rl_store_receive).setVisibility(View.VISIBLE)
                activity.findViewById<RelativeLayout>(R.id.rl_logistics_person).setVisibility(View.GONE)
            }
        }
    }
}
