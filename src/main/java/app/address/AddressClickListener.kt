/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. Each public
 * constructor pairs its target with a fixed kind number, and onClick switches on that number,
 * casts target back to the matching type and runs its action. Most actions close something,
 * through onBackPressed, finish or dismissing a dialog or popup. The rest toggle cart selection,
 * open order or home screens, copy text to the clipboard, or validate the address form and pass an
 * edited address on together with its original.
 */
package app.address

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.cart.CartViewModel
import app.groupbuy.GroupBuyPopup
import app.home.CouponPopup
import app.account.ui.AccountOrderPanel
import app.account.ui.PopupDimmer
import app.invoice.InvoiceTaxNumberDialog
import app.order.ui.CouponDialog
import app.order.ui.ReceiveTimePopup
import app.order.ui2.OrderCardBody
import app.order.ui2.SubAccountCard
import app.order.view.AddressSelectView
import app.order.view.BaseContainerView
import com.cyrivia.client.R
import com.cyrivia.client.address.Address
import com.cyrivia.client.address.AddressDetailActivity
import com.cyrivia.client.comment.GoodsCommentActivity
import com.cyrivia.client.comment.GroupGoodsCommentActivity
import com.cyrivia.client.customsurvey.MarkedCustomSurveyActivity
import com.cyrivia.client.engineer.QuestionTagActivity
import com.cyrivia.client.location.MapActivity
import com.cyrivia.client.order.DownLoadElectronicInvoiceActivity
import com.cyrivia.client.order.MyOrderActivity
import com.cyrivia.client.order.OrderAppraiseActivity
import com.cyrivia.client.order.orderDetails.OrderDetailsActivity
import com.cyrivia.client.order.serviceOrder.MyServiceOrderActivity
import com.cyrivia.client.order.serviceOrder.MyServiceOrderListActivity
import com.cyrivia.client.order.serviceOrder.ServiceOrderAddressDetailActivity
import com.cyrivia.client.order.serviceOrder.ServiceOrderSolutionWebActivity
import com.cyrivia.client.promotion.PromotionCodeActivity
import com.cyrivia.client.settings.NicknameEditActivity
import com.cyrivia.client.settings.UnableCancellationAccountActivity
import com.cyrivia.client.settings.identityverification.IdentityDetatilsActivity
import com.cyrivia.client.settings.paymentcode.SettingPaymentCodeActivity
import toast.ToastUtils
import validation.PhoneNumberValidator

// kind selects which click action runs on target
class AddressClickListener private constructor(val kind: Int, val target: Any) : View.OnClickListener {
    /**
     * Each kind number set here must have a matching branch in onClick. A kind without one falls
     * into the else branch, which casts target to SettingPaymentCodeActivity, so any other target
     * type there throws ClassCastException.
     */
    constructor(target: CouponDialog) : this(12, target)
    constructor(target: ReceiveTimePopup) : this(15, target)
    constructor(target: OrderCardBody) : this(17, target)
    constructor(target: SubAccountCard) : this(18, target)
    constructor(target: AddressDetailActivity) : this(0, target)
    constructor(target: GoodsCommentActivity) : this(2, target)
    constructor(target: GroupGoodsCommentActivity) : this(3, target)
    constructor(target: MarkedCustomSurveyActivity) : this(4, target)
    constructor(target: QuestionTagActivity) : this(5, target)
    constructor(target: MapActivity) : this(8, target)
    constructor(target: DownLoadElectronicInvoiceActivity) : this(13, target)
    constructor(target: OrderAppraiseActivity) : this(14, target)
    constructor(target: OrderDetailsActivity) : this(16, target)
    constructor(target: MyServiceOrderActivity) : this(19, target)
    constructor(target: MyServiceOrderListActivity) : this(20, target)
    constructor(target: ServiceOrderAddressDetailActivity) : this(21, target)
    constructor(target: ServiceOrderSolutionWebActivity) : this(23, target)
    constructor(target: PromotionCodeActivity) : this(25, target)
    constructor(target: NicknameEditActivity) : this(26, target)
    constructor(target: UnableCancellationAccountActivity) : this(27, target)
    constructor(target: IdentityDetatilsActivity) : this(28, target)
    constructor(target: SettingPaymentCodeActivity) : this(29, target)
    constructor(target: AddressSelectView) : this(22, target)
    constructor(target: BaseContainerView) : this(24, target)
    constructor(target: CartViewModel) : this(1, target)
    constructor(target: GroupBuyPopup) : this(6, target)
    constructor(target: InvoiceTaxNumberDialog) : this(7, target)
    constructor(target: CouponPopup) : this(9, target)
    constructor(target: PopupDimmer) : this(10, target)
    constructor(target: AccountOrderPanel) : this(11, target)
    /**
     * The full name keeps this popup apart from the imported app.home.CouponPopup, which uses kind
     * 9.
     */
    constructor(target: app.account.ui.CouponPopup) : this(30, target)

    /**
     * Because the primary constructor is private, kind and target always come from one secondary
     * constructor, so each cast below matches the type that constructor was given.
     */
    override fun onClick(v: View) {
        when (kind) {
            // Activity targets mostly close through onBackPressed, so any back handling they
            // override also runs on this click.
            0 -> (target as AddressDetailActivity).onBackPressed()
            1 -> {
                val vm = target as CartViewModel
                // The clicked view's own selected state picks the direction: an unselected view
                // selects every item and a selected one clears them all. This code does not flip
                // isSelected itself.
                if (!v.isSelected) vm.selectAll() else vm.deselectAll()
            }
            2 -> (target as GoodsCommentActivity).onBackPressed()
            3 -> (target as GroupGoodsCommentActivity).onBackPressed()
            4 -> (target as MarkedCustomSurveyActivity).onBackPressed()
            5 -> (target as QuestionTagActivity).onBackPressed()
            6 -> {
                val popup = target as GroupBuyPopup
                // Nothing happens when popupWindow is null.
                popup.popupWindow?.dismiss()
            }
            7 -> (target as InvoiceTaxNumberDialog).dismiss()
            8 -> (target as MapActivity).onBackPressed()
            9 -> {
                val popup = target as CouponPopup
                popup.popupWindow?.dismiss()
            }
            10 -> {
                val dimmer = target as PopupDimmer
                // popup must already be set when the click arrives. The !! throws
                // NullPointerException when it is null, unlike the safe calls used for the other
                // popups.
                dimmer.popup!!.dismiss()
            }
            11 -> {
                val panel = target as AccountOrderPanel
                val i = Intent(panel.context, MyOrderActivity::class.java)
                i.putExtra("type", "")
                panel.context.startActivity(i)
            }
            12 -> (target as CouponDialog).dismiss()
            13 -> (target as DownLoadElectronicInvoiceActivity).onBackPressed()
            14 -> (target as OrderAppraiseActivity).onBackPressed()
            15 -> {
                val popup = target as ReceiveTimePopup
                popup.popupWindow?.dismiss()
            }
            16 -> (target as OrderDetailsActivity).onBackPressed()
            17 -> {
                // go home
                val card = target as OrderCardBody
                // greenChannel makes ARouter skip its interceptors for this jump to /app/main,
                // which starts from the card's context.
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/main").greenChannel().navigation(card.context)
            }
            18 -> {
                // copy the company name
                val card = target as SubAccountCard
                val clipboard = card.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The copied text is a fixed string and is not read from the card. "Label" is only
                // the clip's description.
                val clip = ClipData.newPlainText("Label", "Example Corp")
                clipboard.setPrimaryClip(clip)
                ToastUtils.show(card.context, "复制成功")
            }
            19 -> (target as MyServiceOrderActivity).onBackPressed()
            20 -> (target as MyServiceOrderListActivity).onBackPressed()
            21 -> (target as ServiceOrderAddressDetailActivity).onBackPressed()
            22 -> {
                val view = target as AddressSelectView
                // The checks run in order, and the first failure shows its toast and returns, so
                // one click reports one problem. For example, a chosen POI with a blank detail
                // field stops at the detail message and never reads the name or phone.
                val item = view.poiItem
                if (item == null) {
                    ToastUtils.show(view.context, "请选择收货地址")
                    return
                }
                // The fields are looked up by id in view.containerView. isBlank treats
                // whitespace-only input as missing, but accepted text is stored untrimmed.
                val addressDetail = view.containerView.findViewById<EditText>(R.id.address_detail).editableText.toString()
                if (addressDetail.isBlank()) {
                    ToastUtils.show(view.context, "请填写详细地址")
                    return
                }
                val consignee = view.containerView.findViewById<EditText>(R.id.username).editableText.toString()
                if (consignee.isBlank()) {
                    ToastUtils.show(view.context, "请填写收货人姓名")
                    return
                }
                val mobile = view.containerView.findViewById<EditText>(R.id.mobile).editableText.toString()
                if (mobile.isBlank()) {
                    ToastUtils.show(view.context, "请填写收货人手机号")
                    return
                }
                // matches() requires the whole string to fit phonePattern, so surrounding spaces
                // make an otherwise valid number fail.
                if (!PhoneNumberValidator.phonePattern.matcher(mobile).matches()) {
                    ToastUtils.show(view.context, "手机号码格式错误")
                    return
                }

                val original = view.address
                // A fresh Address is filled from the chosen POI's province, city, area, snippet,
                // title and coordinates, plus the typed fields. Nothing from the original is
                // copied except its gender and default flag.
                val address = Address()
                address.province = item.provinceName
                address.city = item.cityName
                address.area = item.adName
                address.snippet = item.snippet
                address.title = item.title
                address.detail = addressDetail
                address.username = consignee
                address.mobile = mobile
                // This form has no gender or default choice, so both are kept from the original.
                address.gender = original?.gender ?: 1
                address.is_default = original?.is_default ?: 0
                val latLonPoint = item.latLonPoint
                address.latitude = latLonPoint.latitude
                address.longitude = latLonPoint.longitude

                // emit the edited address together with the original one
                if (original != null) {
                    // When view.address is null, the built Address is dropped and the click ends
                    // with no message. Otherwise the pair is passed with the edited address first
                    // and the original second.
                    view.updateAddressEvent.d(Pair(address, original))
                }
            }
            // This kind closes with finish() directly, instead of onBackPressed as most activity
            // targets do.
            23 -> (target as ServiceOrderSolutionWebActivity).finish()
            24 -> {
                // show all service orders
                val view = target as BaseContainerView
                val intent = Intent(view.context, MyServiceOrderListActivity::class.java)
                // MyServiceOrderListActivity receives "all" under the "status" key.
                intent.putExtra("status", "all")
                view.context.startActivity(intent)
            }
            25 -> (target as PromotionCodeActivity).onBackPressed()
            26 -> (target as NicknameEditActivity).onBackPressed()
            27 -> (target as UnableCancellationAccountActivity).onBackPressed()
            28 -> (target as IdentityDetatilsActivity).onBackPressed()
            // Kind 29, set only by the SettingPaymentCodeActivity constructor, has no branch of
            // its own and is handled by the else below.
            30 -> (target as app.account.ui.CouponPopup).popupWindow?.dismiss()
            else -> (target as SettingPaymentCodeActivity).onBackPressed()
        }
    }
}
