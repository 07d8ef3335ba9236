/*
 * Routes clicks from many screens through one View.OnClickListener. Each public constructor pairs
 * a fixed integer code with a typed target and payload, and onClick switches on that code, casts
 * both back and runs the matching handler. Handlers dismiss dialogs, open screens or web pages,
 * post address events, start removal or deletion requests on the IO scheduler with results
 * observed on the main thread, or return a result to a caller. Some handlers chain into each
 * other: the checkout handler builds a dialog whose button is a code 7 listener, and code 23
 * returns the tag picked on the screen code 22 opens.
 */
package app.listener

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.result.ActivityResultLauncher

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.MainActivity
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.address.Address
import com.cyrivia.client.address.AddressDetailActivity
import com.cyrivia.client.cart.Cart
import com.cyrivia.client.cart.CartActivity
import com.cyrivia.client.cart.InstallationShopActivity
import com.cyrivia.client.comment.GoodsComment
import com.cyrivia.client.comment.GoodsCommentActivity
import com.cyrivia.client.comment.GoodsCommentDetailActivity
import com.cyrivia.client.comment.GroupGoodsCommentActivity
import com.cyrivia.client.comment.GroupGoodsCommentDetailActivity
import com.cyrivia.client.customsurvey.CustomSurveyActivity
import com.cyrivia.client.customsurvey.MarkedCustomSurveyActivity
import com.cyrivia.client.customsurvey.UserLocation
import com.cyrivia.client.engineer.EngineerAskActivity
import com.cyrivia.client.engineer.QuestionTag
import com.cyrivia.client.engineer.QuestionTagActivity
import com.cyrivia.client.getui.ServiceOrderPushMessage
import com.cyrivia.client.goods.Goods
import com.cyrivia.client.invoice.VATInvoiceStatusActivity
import com.cyrivia.client.main.GroupBuy
import com.cyrivia.client.main.GroupGoods
import com.cyrivia.client.order.DownLoadElectronicInvoiceActivity
import com.cyrivia.client.order.MyOrderActivity
import com.cyrivia.client.order.OrderBean
import com.cyrivia.client.order.OrderConfirmActivity
import com.cyrivia.client.order.orderApi.IOrder
import com.cyrivia.client.order.orderApi.InvoiceDetails
import com.cyrivia.client.vehicle.VehicleManagementActivity
import com.cyrivia.client.wallet.walletApi.RedPicket
import com.cyrivia.client.web.WebActivity
import com.umeng.analytics.MobclickAgent

import mivara.bindToLifecycle

import app.address.AddressListAdapter
import app.address.AddressPickerView
import app.address.AddressSelectView
import app.address.DeleteAddressCallback
import app.address.PoiAdapter

import app.network.ApiManager

import app.cart.CartItemViewModel
import app.cart.CartViewModel
import app.cart.DeleteConfirmClickListener

import app.comment.GoodsCommentDetailSkuSelectListener
import app.comment.GroupCommentSkuSelectListener

import app.groupbuy.GroupBuyCallback

import app.home.CouponPopup
import app.home.HomeFragment
import app.home.PopupController as ServiceOrderPopup

import app.invoice.VATInvoiceStatusObserver
import app.invoice.InvoiceDeleteRequest

import app.listener2.SkuPickerDialog
import app.listener2.GroupBuyDialog

import app.navigation.MapNavigator

import toast.ToastUtils
import app.util.toPoiItem

import app.widget.ConfirmDialog

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

// Shared click listener; action selects which handler runs for the captured target and payload.
class ClickActionListener private constructor(@JvmField val action: Int, @JvmField val target: Any,
                                              @JvmField val payload: Any) : View.OnClickListener {

    /**
     * The primary constructor is private, so a code can only be created through these overloads,
     * and the casts in onClick depend on that pairing. Overloads with the same first parameter
     * type, such as the four taking CartActivity, are told apart by the payload type, so any List
     * passed with a CartActivity selects code 11 whatever its elements are.
     */
    constructor(launcher: ActivityResultLauncher<Intent>, activity: EngineerAskActivity) : this(22, launcher, activity)

    constructor(activity: CartActivity, item: Cart.Item) : this(8, activity, item)

    constructor(activity: CartActivity, cart: Cart) : this(9, activity, cart)

    constructor(activity: CartActivity, cartViewModel: CartViewModel) : this(10, activity, cartViewModel)

    constructor(activity: CartActivity, cartItems: List<*>) : this(11, activity, cartItems)

    constructor(activity: GoodsCommentActivity, comment: GoodsComment) : this(14, activity, comment)

    constructor(activity: GoodsCommentActivity, goods: Goods) : this(13, activity, goods)

    constructor(activity: GoodsCommentDetailActivity, goods: Goods) : this(15, activity, goods)

    constructor(activity: GroupGoodsCommentActivity, comment: GoodsComment) : this(17, activity, comment)

    constructor(activity: CustomSurveyActivity, location: UserLocation) : this(18, activity, location)

    constructor(activity: CustomSurveyActivity, goods: Goods) : this(19, activity, goods)

    constructor(activity: MarkedCustomSurveyActivity, location: UserLocation) : this(20, activity, location)

    constructor(activity: MarkedCustomSurveyActivity, goods: Goods) : this(21, activity, goods)

    constructor(activity: QuestionTagActivity, questionTag: QuestionTag) : this(23, activity, questionTag)

    /**
     * Here and for code 16 the first argument is not an activity, yet it still becomes the target
     * and the second becomes the payload.
     */
    constructor(message: ServiceOrderPushMessage, serviceOrderPopup: ServiceOrderPopup) : this(24, message, serviceOrderPopup)

    constructor(groupGoods: GroupGoods, activity: GroupGoodsCommentActivity) : this(16, groupGoods, activity)

    constructor(activity: DownLoadElectronicInvoiceActivity, details: InvoiceDetails) : this(28, activity, details)

    /**
     * Code 29 has no branch of its own in onClick; it is handled by the else branch.
     */
    constructor(viewHolder: MyOrderActivity.OrderViewHolder, order: IOrder) : this(29, viewHolder, order)

    constructor(adapter: AddressListAdapter, poiItem: PoiItem) : this(2, adapter, poiItem)

    constructor(adapter: AddressListAdapter, address: Address) : this(1, adapter, address)

    constructor(selectView: AddressSelectView, poiItem: PoiItem) : this(4, selectView, poiItem)

    constructor(adapter: PoiAdapter, poiItem: PoiItem) : this(5, adapter, poiItem)

    constructor(pickerView: AddressPickerView, poiItem: PoiItem) : this(6, pickerView, poiItem)

    /**
     * The ConfirmDialog overloads differ only in the second parameter type, and each of their
     * handlers dismisses the dialog before doing its work.
     */
    constructor(dialog: ConfirmDialog, activity: MainActivity) : this(0, dialog, activity)

    constructor(dialog: ConfirmDialog, activity: AddressDetailActivity) : this(3, dialog, activity)

    constructor(dialog: ConfirmDialog, activity: CartActivity) : this(7, dialog, activity)

    constructor(dialog: ConfirmDialog, activity: InstallationShopActivity) : this(12, dialog, activity)

    constructor(dialog: ConfirmDialog, activity: VATInvoiceStatusActivity) : this(25, dialog, activity)

    constructor(dialog: ConfirmDialog, fragment: HomeFragment) : this(26, dialog, fragment)

    constructor(popup: CouponPopup, redPicket: RedPicket) : this(27, popup, redPicket)

    /**
     * Each branch casts target and payload to the types its constructor stored, so adding a code
     * needs both a new overload and a matching branch here.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val dialog = target as ConfirmDialog
                val activity = payload as MainActivity

                dialog.dismiss()
                // Open the notification channel settings of this app, if the system offers them
                val intent = Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS")
                // These extras name this app's package and the channel with id default_channel_id,
                // so the settings page opened is that single channel's page.
                intent.putExtra("android.provider.extra.APP_PACKAGE", AppGlobals.packageName)
                intent.putExtra("android.provider.extra.CHANNEL_ID", "default_channel_id")
                // startActivity throws ActivityNotFoundException when nothing handles the intent,
                // so the page is opened only if the package manager resolves it; otherwise the
                // click just dismisses the dialog.
                if (activity.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    activity.startActivity(intent)
                }
            }
            1 -> {
                val adapter = target as AddressListAdapter
                val address = payload as Address

                // A saved Address is converted to a PoiItem so that saved addresses (code 1) and
                // search results (code 2) reach onPoiSelected in the same form.
                adapter.activity.onPoiSelected(toPoiItem(address))
            }
            2 -> {
                val adapter = target as AddressListAdapter
                val data = payload as PoiItem

                adapter.activity.onPoiSelected(data)
            }
            3 -> {
                val dialog = target as ConfirmDialog
                val activity = payload as AddressDetailActivity

                dialog.dismiss()
                // The removal request is sent only when the activity holds an address; with none,
                // the click only closes the dialog.
                val address = activity.address
                if (address != null) {
                    // The request is subscribed on the IO scheduler and observed on the main
                    // thread so DeleteAddressCallback runs where it can touch views;
                    // bindToLifecycle is given the activity as its owner.
                    bindToLifecycle(
                        ApiManager.addressApi.removeAddress(address.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                        activity
                    ).subscribe(DeleteAddressCallback(activity))
                }
            }
            4 -> {
                val selectView = target as AddressSelectView
                val model = payload as PoiItem

                val activity = selectView.activity
                val focusView = activity.currentFocus

                // The keyboard is hidden only when some view has focus, because
                // hideSoftInputFromWindow needs that view's window token.
                if (focusView != null) {
                    val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                            as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(focusView.windowToken, 0)
                }

                // The chosen PoiItem is posted on changeAddressEvent only after the keyboard step,
                // so listeners see the selection with the keyboard already closed.
                selectView.changeAddressEvent.post(model)
            }
            5 -> {
                val adapter = target as PoiAdapter
                val poiItem = payload as PoiItem

                adapter.activity.onPoiSelected(poiItem)
            }
            6 -> {
                val pickerView = target as AddressPickerView
                val data = payload as PoiItem

                // Unlike codes 2 and 5, the picker does not call an activity directly; it posts
                // the item on addressSelectedEvent.
                pickerView.addressSelectedEvent.post(data)
            }
            7 -> {
                val dialog = target as ConfirmDialog
                val cartActivity = payload as CartActivity

                dialog.dismiss()
                // Launching through registerInstallationShop rather than startActivity lets the
                // cart activity receive what InstallationShopActivity returns.
                cartActivity.registerInstallationShop.launch(
                    Intent(cartActivity, InstallationShopActivity::class.java)
                )
            }
            8 -> {
                val activity = target as CartActivity
                val item = payload as Cart.Item

                val goods = item.goods
                activity.startActivity(WebActivity.createIntent(activity, goods!!.detailUrl))
            }
            9 -> {
                val activity = target as CartActivity
                val cart = payload as Cart

                activity.startActivity(WebActivity.createIntent(activity, cart.shopUrl))
            }
            10 -> {
                val adapter = target as CartActivity
                val shopViewModel = payload as CartViewModel

                // Collects this shop's checked items; checked is compared with true, so a null
                // value counts as unchecked.
                val targetList: MutableList<CartItemViewModel> = ArrayList()
                for (itemViewModel in shopViewModel.cartItems.values) {
                    if (itemViewModel.checked.value == true) {
                        targetList.add(itemViewModel)
                    }
                }
                if (targetList.isNotEmpty()) {
                    // A new OrderBean replaces any earlier one on the activity, holding this
                    // shop's id and then the cart item ids in the iteration order of
                    // cartItems.values.
                    adapter.orderBean = OrderBean().apply {
                        shopId = shopViewModel.shop.id
                    }
                    for (item in targetList) {
                        adapter.orderBean.goodIds.add(item.cartItem.id)
                    }

                    // One checked item with a positive installation cost diverts to shop
                    // selection: checked items with installation costs 0 and 30 show the dialog,
                    // while all zeros go straight to OrderConfirmActivity with isInstall false and
                    // the bean as extra "orderBean".
                    val installationGoods = targetList.find { it.cartItem.goods!!.installationCost > 0 }
                    if (installationGoods == null) {
                        adapter.orderBean.isInstall = false
                        val intent = Intent(adapter, OrderConfirmActivity::class.java)
                        intent.putExtra("orderBean", adapter.orderBean)
                        adapter.startActivity(intent)
                    } else {
                        val dialog = ConfirmDialog(adapter)
                        dialog.setTitle("温馨提示")
                        dialog.setContent("您有需要安装服务的配件\n请先选择服务店铺")
                        // The positive button is a code 7 listener, which dismisses this dialog
                        // and launches InstallationShopActivity through the activity's launcher.
                        dialog.setPositiveButton("选择安装店铺", ClickActionListener(dialog, adapter))
                        dialog.show()
                    }
                } else {
                    // With nothing checked, only a toast is shown and no OrderBean is built.
                    ToastUtils.show(adapter, "请先选择商品")
                }

                //购物车内结算埋点
                val param: MutableMap<String, Any> = LinkedHashMap()
                // The analytics event is sent after either branch, including when nothing was
                // checked.
                param["user_id"] = "用户ID: ${AccountManager.profile!!.id}"
                MobclickAgent.onEventObject(AppGlobals.context, "pay1_click", param)
            }
            11 -> {
                val activity = target as CartActivity
                val data = payload as List<*>

                // Asks for confirmation before clearing; the List payload is handed unchanged to
                // DeleteConfirmClickListener, which runs on the positive button.
                val dialog = ConfirmDialog(activity)
                dialog.setContent("确定清空失效产品吗？")
                dialog.setNegativeButton("我再想想",
                        DialogClickListener(dialog, 3))
                dialog.setPositiveButton("确认删除",
                        DeleteConfirmClickListener(dialog, data, activity))
                dialog.show()
            }
            12 -> {
                val confirmDialog = target as ConfirmDialog
                val activity = payload as InstallationShopActivity

                // The dialog is closed before openPersonalInfo so the activity's next screen is
                // not covered by it.
                confirmDialog.dismiss()
                activity.openPersonalInfo()
            }
            13 -> {
                val activity = target as GoodsCommentActivity
                val goods = payload as Goods

                // Validity is checked against the activity's recommended SKU, and the picker
                // receives that SKU's id; an invalid pair only shows a toast.
                val sku = activity.recommendSku
                if (!ToastUtils.isSkuValid(goods, sku.id)) {
                    ToastUtils.show(activity, "SKU格式错误")
                } else {
                    val skuPicker =
                        SkuPickerDialog(activity, goods, sku.id)
                    // The listener is attached before show so the picker has it from the moment it
                    // appears.
                    skuPicker.listener =
                        GroupCommentSkuSelectListener(skuPicker, activity, goods)
                    skuPicker.show()
                }
            }
            14 -> {
                val goodsCommentActivity = target as GoodsCommentActivity
                val comment = payload as GoodsComment

                val intent = Intent(goodsCommentActivity, GoodsCommentDetailActivity::class.java)
                // The detail screen gets the activity's goods, not anything from the comment, plus
                // the clicked comment's id.
                intent.putExtra("goods", goodsCommentActivity.goods)
                intent.putExtra("comment_id", comment.id)
                goodsCommentActivity.startActivity(intent)
            }
            15 -> {
                val activity = target as GoodsCommentDetailActivity
                val goods = payload as Goods

                // Unlike code 13, no SKU id is passed, so validity is checked on the goods alone
                // and the picker gets only the goods.
                if (!ToastUtils.isSkuValid(goods)) {
                    ToastUtils.show(activity, "SKU格式错误")
                } else {
                    val skuPicker =
                        SkuPickerDialog(activity, goods)
                    skuPicker.listener =
                        GoodsCommentDetailSkuSelectListener(skuPicker, activity, goods)
                    skuPicker.show()
                }
            }
            16 -> {
                val groupGoods = target as GroupGoods
                val commentActivity = payload as GroupGoodsCommentActivity

                // A fresh GroupBuy is created just to carry the clicked group goods into
                // GroupBuyCallback alongside the dialog and activity.
                val groupBuy = GroupBuy()
                groupBuy.goods = groupGoods
                val dialog = GroupBuyDialog(commentActivity, groupBuy.goods)
                dialog.listener = GroupBuyCallback(dialog, groupBuy, commentActivity, 0L)
                dialog.show()
            }
            17 -> {
                val activity = target as GroupGoodsCommentActivity
                val comment = payload as GoodsComment

                val intent = Intent(activity, GroupGoodsCommentDetailActivity::class.java)
                // As with code 14, the activity's own group goods travel with the clicked
                // comment's id.
                intent.putExtra("groupGoods", activity.groupGoods)
                intent.putExtra("comment_id", comment.id)
                activity.startActivity(intent)
            }
            18 -> {
                val customSurveyActivity = target as CustomSurveyActivity
                val location = payload as UserLocation

                // The navigation target is the location's address text plus a LatLng built from
                // its latitude and longitude.
                MapNavigator.navigate(
                    customSurveyActivity,
                    location.address,
                    LatLng(location.latitude, location.longitude)
                )
            }
            19 -> {
                val customSurveyActivity = target as CustomSurveyActivity
                val goods = payload as Goods

                val intent = WebActivity.createIntent(customSurveyActivity, goods.detailUrl)
                customSurveyActivity.startActivity(intent)
            }
            20 -> {
                val customSurveyActivity = target as MarkedCustomSurveyActivity
                val location = payload as UserLocation

                // Same navigation as code 18, for the marked survey screen.
                MapNavigator.navigate(
                    customSurveyActivity,
                    location.address,
                    LatLng(location.latitude, location.longitude)
                )
            }
            21 -> {
                val customSurveyActivity = target as MarkedCustomSurveyActivity
                val goods = payload as Goods

                // Intent(Intent) copies the created intent before starting it, so the page opened
                // is the same as in code 19.
                val intent = Intent(WebActivity.createIntent(customSurveyActivity, goods.detailUrl))
                customSurveyActivity.startActivity(intent)
            }
            22 -> {
                val activity = target as ActivityResultLauncher<Intent>
                val engineerAskActivity = payload as EngineerAskActivity

                // The launcher belongs to the caller, so the tag chosen on QuestionTagActivity
                // (code 23) is delivered to that launcher's result callback.
                activity.launch(
                    Intent(engineerAskActivity, QuestionTagActivity::class.java)
                )
            }
            23 -> {
                val activity = target as QuestionTagActivity
                val questionTag = payload as QuestionTag

                val intent = Intent()
                intent.putExtra("questionTag", questionTag)
                // The tag is returned under extra "questionTag" with RESULT_OK, and finish hands
                // control back to the launching screen.
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            24 -> {
                val message = target as ServiceOrderPushMessage
                val serviceOrderPopup = payload as ServiceOrderPopup

                // Routes by path with the message's service_id as the "id" extra, then closes the
                // popup; if popupWindow is null nothing is dismissed.
                ARouter.getInstance()
                    .build("/serviceOrder/serviceOrderDetails")
                    .withString("id", message.service_id)
                    .navigation()

                serviceOrderPopup.popupWindow?.dismiss()
            }
            25 -> {
                val dialog = target as ConfirmDialog
                val activity = payload as VATInvoiceStatusActivity

                dialog.dismiss()
                // The delete request is built from the activity and follows the same
                // IO-then-main-thread pattern as code 3, with VATInvoiceStatusObserver handling
                // the outcome.
                val request = InvoiceDeleteRequest(activity)
                bindToLifecycle(
                    ApiManager.invoiceApi.deleteInvoice(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                    activity
                ).subscribe(VATInvoiceStatusObserver(activity))
            }
            26 -> {
                val dialog = target as ConfirmDialog
                val fragment = payload as HomeFragment

                dialog.dismiss()
                // requireActivity and requireContext throw IllegalStateException if the fragment
                // is no longer attached when the button is clicked.
                fragment.requireActivity()
                    .startActivity(VehicleManagementActivity.createIntent(fragment.requireContext()))
            }
            27 -> {
                val popup = target as CouponPopup
                val redPicket = payload as RedPicket

                // The red packet id is appended as an id query parameter: an info url ending in
                // /bag with id 7 gives .../bag?id=7.
                val url = redPicket.redbag_info_url + "?id=" + redPicket.redbag_id
                popup.activity.startActivity(WebActivity.createIntent(popup.activity, url))
            }
            28 -> {
                val activity = target as DownLoadElectronicInvoiceActivity
                val detail = payload as InvoiceDetails

                val url = detail.url
                val intent = Intent().apply {
                    action = "android.intent.action.VIEW"
                    data = Uri.parse(url)
                }
                // resolveActivity checks that some app can view the invoice url before the chooser
                // is shown; when none can, only a toast is shown.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(Intent.createChooser(intent, "请选择浏览器"))
                } else {
                    ToastUtils.show(activity, "请先下载浏览器")
                }
            }
            else -> {
                // Reached for code 29 and for any code without its own branch; the order's shop
                // page is opened with the row view's context.
                val viewHolder = target as MyOrderActivity.OrderViewHolder
                val order = payload as IOrder

                val context = viewHolder.itemView.context
                context.startActivity(WebActivity.createIntent(viewHolder.itemView.context, order.business.shopUrl))
            }
        }
    }
}
