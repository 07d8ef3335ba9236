/*
 * Handles taps for many order, search, settings, promotion and feed screens with one
 * View.OnClickListener. Each constructor stores a typed pair as two untyped fields and fixes an
 * actionId from 0 to 29. onClick switches on that id, casts both fields back to the types that
 * constructor took, and runs one action. The actions start route navigation, open the dialer or a
 * web page, copy text to the clipboard, start activities, or subscribe to network or dialog
 * results tied to a view or activity lifecycle. The three fields are vals set only in the
 * constructors, so the casts in each branch match the constructor that set the id.
 */
package app.order.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.callback.LoadingCallback
import app.widget.ConfirmDialog
import app.groupbuy.GroupBuyCallback
import app.listener2.GroupBuyDialog
import app.listener3.FeedDetailAdapter
import app.navigation.MapNavigator
import app.navigation.RouteNavigator
import app.network.ApiManager
import app.order.ui2.OrderBaseView
import app.order.ui2.OrderCallMerchantView
import app.order.ui2.OrderCardBody
import app.order.ui2.OrderCardFooter
import app.order.ui2.OrderCardHeader
import app.order.ui2.OrderDeliveryView
import app.order.ui2.OrderDetailView
import app.order.ui2.OrderHeaderView
import app.order.ui2.OrderRequestCallback
import app.order.ui2.OrderSectionView
import app.order.ui2.GroupMemberGridView
import app.order.view.AddressSelectView
import app.order.view.OrderStatusView
import app.order.view.OrderTitleView
import app.order.view.ServiceOrderInfoView
import app.route.SchemeRouter
import app.settings.click.CancellationCallback
import toast.ToastUtils
import share.ShareDialog as LoadingDialog
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountProfile
import com.cyrivia.client.goods.ShopInfo
import com.cyrivia.client.main.Carousel
import com.cyrivia.client.main.GroupBuy
import com.cyrivia.client.order.OrderAppraiseActivity
import com.cyrivia.client.order.OrderBean
import com.cyrivia.client.order.OrderConfirmActivity
import com.cyrivia.client.order.orderApi.Good
import com.cyrivia.client.order.orderApi.IOrder
import com.cyrivia.client.order.orderApi.IOrderInfo
import com.cyrivia.client.order.orderApi.IServiceOrderInfo
import com.cyrivia.client.order.orderApi.OrderApiHelper
import com.cyrivia.client.order.orderApi.ServiceSolutions
import com.cyrivia.client.order.serviceOrder.ServiceOrderAddressDetailActivity
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity
import com.cyrivia.client.order.serviceOrder.ServiceOrderSolutionWebActivity
import com.cyrivia.client.promotion.PromotionCodeActivity
import com.cyrivia.client.promotion.ShareCode
import com.cyrivia.client.search.HotSearch
import com.cyrivia.client.search.SearchActivity
import com.cyrivia.client.search.model.SearchHistoryModel
import com.cyrivia.client.settings.CancellationAccountActivity
import com.cyrivia.client.settings.SettingsActivity
import com.cyrivia.client.settings.identityverification.IdentityVerificationActivity
import com.cyrivia.client.settings.paymentcode.SettingPaymentCodeActivity
import com.cyrivia.client.settings.paymentcode.VerificationCodeActivity
import com.cyrivia.client.settings.withdrawsettings.AddBankCardActivity
import com.cyrivia.client.settings.withdrawsettings.WithdrawSettingsActivity
import com.cyrivia.client.shop.NearbyShopActivity
import com.cyrivia.client.surf.Feed
import com.cyrivia.client.surf.FeedComment
import com.cyrivia.client.surf.FeedDetailActivity
import com.cyrivia.client.web.WebActivity

// Click listener shared by several screens; actionId selects which action runs.
class ServiceOrderAddressCallback: View.OnClickListener {

    /**
     * First constructor argument, held as Any? so one field can carry every pairing; onClick casts
     * it back to the type its actionId implies.
     */
    val target: Any?

    val payload: Any?

    val actionId: Int

    /**
     * Each constructor sets a distinct actionId, 0 to 29 in declaration order. Several share an
     * argument type (IOrderInfo comes first in ids 1, 2, 3 and 12), so the second argument's view
     * type is what picks the overload and therefore the action.
     */
    constructor(target: OrderBean, payload: OrderConfirmActivity): super() {
        actionId = 0
        this.target = target
        this.payload = payload
    }

    constructor(target: IOrderInfo, payload: OrderBaseView): super() {
        actionId = 1
        this.target = target
        this.payload = payload
    }

    constructor(target: IOrderInfo, payload: OrderCallMerchantView): super() {
        actionId = 2
        this.target = target
        this.payload = payload
    }

    constructor(target: IOrderInfo, payload: OrderDeliveryView): super() {
        actionId = 3
        this.target = target
        this.payload = payload
    }

    /**
     * Here the payload is the transaction id that branch 4 passes to cancelOrder; the constructor
     * for id 11 also takes a String but pairs it with OrderCardFooter and copies it instead.
     */
    constructor(target: OrderDeliveryView, payload: String): super() {
        actionId = 4
        this.target = target
        this.payload = payload
    }

    constructor(target: OrderDetailView, payload: IOrderInfo): super() {
        actionId = 5
        this.target = target
        this.payload = payload
    }

    constructor(target: OrderDetailView, payload: Good): super() {
        actionId = 6
        this.target = target
        this.payload = payload
    }

    constructor(target: GroupMemberGridView, payload: IOrderInfo): super() {
        actionId = 7
        this.target = target
        this.payload = payload
    }

    constructor(target: OrderSectionView, payload: IOrderInfo): super() {
        actionId = 8
        this.target = target
        this.payload = payload
    }

    constructor(target: OrderHeaderView, payload: IOrderInfo): super() {
        actionId = 9
        this.target = target
        this.payload = payload
    }

    constructor(target: OrderCardHeader, payload: IOrderInfo): super() {
        actionId = 10
        this.target = target
        this.payload = payload
    }

    constructor(target: OrderCardFooter, payload: String): super() {
        actionId = 11
        this.target = target
        this.payload = payload
    }

    constructor(target: IOrderInfo, payload: OrderCardBody): super() {
        actionId = 12
        this.target = target
        this.payload = payload
    }

    constructor(target: AddressSelectView, payload: PoiItem): super() {
        actionId = 13
        this.target = target
        this.payload = payload
    }

    constructor(target: ServiceOrderDetailsActivity, payload: IServiceOrderInfo): super() {
        actionId = 14
        this.target = target
        this.payload = payload
    }

    constructor(target: ServiceOrderInfoView, payload: IServiceOrderInfo): super() {
        actionId = 15
        this.target = target
        this.payload = payload
    }

    constructor(target: OrderTitleView, payload: ServiceSolutions): super() {
        actionId = 16
        this.target = target
        this.payload = payload
    }

    constructor(target: OrderStatusView, payload: IServiceOrderInfo): super() {
        actionId = 17
        this.target = target
        this.payload = payload
    }

    constructor(target: ShareCode, payload: PromotionCodeActivity): super() {
        actionId = 18
        this.target = target
        this.payload = payload
    }

    constructor(target: SearchActivity, payload: SearchHistoryModel): super() {
        actionId = 19
        this.target = target
        this.payload = payload
    }

    constructor(target: SearchActivity, payload: ShopInfo): super() {
        actionId = 20
        this.target = target
        this.payload = payload
    }

    constructor(target: SearchActivity, payload: GroupBuy): super() {
        actionId = 21
        this.target = target
        this.payload = payload
    }

    constructor(target: SearchActivity, payload: HotSearch): super() {
        actionId = 22
        this.target = target
        this.payload = payload
    }

    constructor(target: ConfirmDialog, payload: CancellationAccountActivity): super() {
        actionId = 23
        this.target = target
        this.payload = payload
    }

    /**
     * The profile may be null; branch 24 then treats it the same as a profile without a withdraw
     * password.
     */
    constructor(target: AccountProfile?, payload: SettingsActivity): super() {
        actionId = 24
        this.target = target
        this.payload = payload
    }

    constructor(target: ConfirmDialog, payload: AddBankCardActivity): super() {
        actionId = 25
        this.target = target
        this.payload = payload
    }

    constructor(target: ConfirmDialog, payload: WithdrawSettingsActivity): super() {
        actionId = 26
        this.target = target
        this.payload = payload
    }

    constructor(target: NearbyShopActivity, payload: Carousel): super() {
        actionId = 27
        this.target = target
        this.payload = payload
    }

    constructor(target: FeedDetailActivity, payload: Feed): super() {
        actionId = 28
        this.target = target
        this.payload = payload
    }

    constructor(target: FeedDetailAdapter, payload: FeedComment): super() {
        actionId = 29
        this.target = target
        this.payload = payload
    }

    /**
     * The clicked view argument is not read by any branch; everything comes from target and
     * payload.
     */
    override fun onClick(view: View) {
        when (actionId) {
            // Reads installShop three times with !!, so a null shop throws NullPointerException
            // before any navigation starts.
            0 -> {
                val orderInfo = target as OrderBean
                val activity = payload as OrderConfirmActivity
                run {
                    val flag = orderInfo.installShop!!
                    val latitude = flag.latitude
                    val flag1 = orderInfo.installShop!!
                    val longitude = flag1.longitude
                    val flag2 = orderInfo.installShop!!
                    val name = flag2.name
                    // LatLng takes latitude first and longitude second, which is the order the
                    // shop fields are read in.
                    val latLng = LatLng(latitude, longitude)
                    RouteNavigator.navigateRoute(activity, name, latLng)
                }
            }
            // Copies five fields from the order into a new IOrder and sends it to
            // OrderAppraiseActivity under the "order" extra, starting it from the view's context.
            1 -> {
                val order = target as IOrderInfo
                val holder = payload as OrderBaseView
                run {
                    val id = order.id
                    val type = order.type
                    val receiveBusiness = order.receive_business_info
                    val businessInfo = order.business_info
                    val goods = order.goods

                    val iOrder = IOrder(
                        business = businessInfo,
                        receive_business = receiveBusiness,
                        goods = goods,
                        id = id,
                        type = type)
                    val intent = Intent(holder.context,OrderAppraiseActivity::class.java)
                    intent.putExtra("order",iOrder)
                    holder.context.startActivity(intent)
                }
            }
            2 -> {
                val order = target as IOrderInfo
                val holder = payload as OrderCallMerchantView
                run {
                    // ACTION_DIAL with a tel: URI opens the dialer with the merchant number filled
                    // in; the user still has to place the call, so no call permission is involved.
                    val phone = order.business_info.mobile
                    val intent = Intent(Intent.ACTION_DIAL).apply {
                        data = Uri.parse("tel:$phone")
                    }
                    holder.context.startActivity(intent)
                }
            }
            // Same dial action as branch 2, reached from the delivery view instead of the
            // call-merchant view.
            3 -> {
                val order = target as IOrderInfo
                val holder = payload as OrderDeliveryView
                run {
                    val phone = order.business_info.mobile
                    val intent = Intent(Intent.ACTION_DIAL).apply {
                        data = Uri.parse("tel:$phone")
                    }
                    holder.context.startActivity(intent)
                }
            }
            // The OrderDeliveryView constructor supplies the transaction id; the request is tied
            // to the holder view through ViewLifecycle.bindToView, runs on the io scheduler and
            // reports back on the Android main thread.
            4 -> {
                val holder = target as OrderDeliveryView
                val transId = payload as String
                run {
                    // The cancel request runs through these chained calls. The result goes to
                    // OrderRequestCallback, so nothing past the request is handled in this branch.
                    app.view.ViewLifecycle.bindToView(
                        OrderApiHelper.orderApi.cancelOrder(transId)
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()),
                        holder)
                        .subscribe(OrderRequestCallback(holder.context))
                }
            }
            // Opens the merchant's shopUrl inside WebActivity, using the context of the detail
            // view.
            5 -> {
                val rootView = target as OrderDetailView
                val order = payload as IOrderInfo
                run {
                    val shopUrl = order.business_info.shopUrl
                    val intent = WebActivity.createIntent(rootView.context, shopUrl)
                    rootView.context.startActivity(intent)
                }
            }
            // Opens the tapped good's detailUrl in WebActivity; id 6 differs from id 5 only by
            // taking a Good instead of the whole order.
            6 -> {
                val rootView = target as OrderDetailView
                val data = payload as Good
                run {
                    val detailUrl = data.detailUrl
                    val intent = WebActivity.createIntent(rootView.context, detailUrl)
                    rootView.context.startActivity(intent)
                }
            }
            // LoadingDialog is ShareDialog under an import alias. The dialog's result stream is
            // bound to the holder view and subscribed with LoadingCallback before show() is
            // called.
            7 -> {
                val holder = target as GroupMemberGridView
                val contactData = payload as IOrderInfo
                run {
                    val groupInfoDialog = LoadingDialog(holder.context)
                    app.view.ViewLifecycle.bindToView(groupInfoDialog.result, holder)
                        .subscribe(LoadingCallback(groupInfoDialog, holder, contactData), functions.RxFunctions.ON_ERROR_MISSING, functions.RxFunctions.EMPTY_ACTION)
                    groupInfoDialog.show()
                }
            }
            // Copies the order's express_no as plain text labelled "Label", then shows a toast
            // from the section view's context.
            8 -> {
                val holder = target as OrderSectionView
                val order = payload as IOrderInfo
                run {
                    val expressNo = order.express_no
                    val clipboardManager = holder.context.getSystemService(Context.CLIPBOARD_SERVICE)
                        as ClipboardManager
                    val clipData = ClipData.newPlainText("Label", expressNo)
                    clipboardManager.setPrimaryClip(clipData)
                    ToastUtils.show(holder.context, "复制成功")
                }
            }
            // Navigates to the receiving business. The !! on the first access throws
            // NullPointerException when receive_business_info is null, so the name and coordinates
            // are never read from a missing record.
            9 -> {
                val rootView = target as OrderHeaderView
                val orderInfo = payload as IOrderInfo
                run {
                    val name = orderInfo.receive_business_info!!.shop_name
                    val latitude = orderInfo.receive_business_info.lat
                    val longitude = orderInfo.receive_business_info.lng
                    val latLng = LatLng(latitude, longitude)
                    RouteNavigator.navigateRoute(rootView.context, name, latLng)
                }
            }
            // Uses business_info, the merchant side, where branch 9 uses the receiving business;
            // the fields are name, latitude and longitude rather than shop_name, lat and lng.
            10 -> {
                val rootView = target as OrderCardHeader
                val orderInfo = payload as IOrderInfo
                run {
                    val name = orderInfo.business_info.name
                    val latitude = orderInfo.business_info.latitude
                    val longitude = orderInfo.business_info.longitude
                    val latLng = LatLng(latitude, longitude)
                    RouteNavigator.navigateRoute(rootView.context, name, latLng)
                }
            }
            // Copies the transaction id given to the OrderCardFooter constructor, with the same
            // label and toast as branch 8.
            11 -> {
                val holder = target as OrderCardFooter
                val transId = payload as String
                run {
                    val clipboardManager = holder.context.getSystemService(Context.CLIPBOARD_SERVICE)
                        as ClipboardManager
                    val clipData = ClipData.newPlainText("Label", transId)
                    clipboardManager.setPrimaryClip(clipData)
                    ToastUtils.show(holder.context, "复制成功")
                }
            }
            // Dial action from the card body; phone is read through a safe call on business_info.
            12 -> {
                val order = target as IOrderInfo
                val holder = payload as OrderCardBody
                run {
                    val phone = order.business_info?.mobile
                    val intent = Intent(Intent.ACTION_DIAL).apply {
                        data = Uri.parse("tel:$phone")
                    }
                    holder.context.startActivity(intent)
                }
            }
            // Casts the view's context to Activity, so the view must sit directly in an Activity
            // context or a ClassCastException follows.
            13 -> {
                val holder = target as AddressSelectView
                val data = payload as PoiItem
                run {
                    val currentFocus = (holder.context as android.app.Activity).currentFocus
                    // Hides the keyboard only when some view has focus, because its window token
                    // is needed; the 0 flag adds no hide options. The PoiItem is handed to
                    // changeAddressEvent either way.
                    if (currentFocus != null) {
                        val inputMethodManager = (holder.context as android.app.Activity)
                            .getSystemService(Context.INPUT_METHOD_SERVICE)
                            as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                    }
                    holder.changeAddressEvent.d(data)
                }
            }
            // Starts ServiceOrderAddressDetailActivity through the activity's registerEditAddress
            // launcher, not through startActivity, so the result returns to that launcher. The
            // current user_address_info goes in the "address" extra, and null is passed as the
            // launch options.
            14 -> {
                val rootView = target as ServiceOrderDetailsActivity
                val orderInfo = payload as IServiceOrderInfo
                run {
                    val launcher = rootView.registerEditAddress
                    val address = orderInfo.user_address_info
                    val intent = Intent(rootView, ServiceOrderAddressDetailActivity::class.java)
                    intent.putExtra("address", address)
                    launcher.launch(intent, null)
                }
            }
            // Copies the service order's trans_id as plain text labelled "Label" and shows a toast
            // from the info view's context.
            15 -> {
                val holder = target as ServiceOrderInfoView
                val orderInfo = payload as IServiceOrderInfo
                run {
                    val transId = orderInfo.trans_id
                    val clipboardManager = holder.context
                        .getSystemService(Context.CLIPBOARD_SERVICE)
                            as ClipboardManager
                    val clipData = ClipData.newPlainText("Label", transId)
                    clipboardManager.setPrimaryClip(clipData)
                    ToastUtils.show(holder.context, "复制成功")
                }
            }
            // Passes the ServiceSolutions object whole, under the "data" extra, to
            // ServiceOrderSolutionWebActivity.
            16 -> {
                val holder = target as OrderTitleView
                val model = payload as ServiceSolutions
                run {
                    val intent = Intent(holder.context, ServiceOrderSolutionWebActivity::class.java)
                    intent.putExtra("data", model)
                    holder.context.startActivity(intent)
                }
            }
            // Route navigation to the service order's business, using its name and
            // latitude/longitude fields in that order.
            17 -> {
                val holder = target as OrderStatusView
                val data = payload as IServiceOrderInfo
                run {
                    val name = data.business.name
                    val latitude = data.business.latitude
                    val longitude = data.business.longitude
                    val latLng = LatLng(latitude, longitude)
                    RouteNavigator.navigateRoute(holder.context, name, latLng)
                }
            }
            // Gets the clipboard from AppGlobals.context, not from the activity, and labels the
            // clip "promotion_code"; the toast still uses the activity.
            18 -> {
                val holder = target as ShareCode
                val activity = payload as PromotionCodeActivity
                run {
                    val shareCode = holder.shareCode
                    val appContext = AppGlobals.context
                    val clipboardManager = appContext.getSystemService(Context.CLIPBOARD_SERVICE)
                        as ClipboardManager
                    val clipData = ClipData.newPlainText("promotion_code", shareCode)
                    clipboardManager.setPrimaryClip(clipData)
                    ToastUtils.show(activity, "已复制到剪切板")
                }
            }
            // Payload is cast as nullable, but the !! on content throws NullPointerException for a
            // null history entry before the input is changed.
            19 -> {
                val holder = target as SearchActivity
                val data = payload as SearchHistoryModel?
                run {
                    run {
                        val editText = holder.findViewById<EditText>(R.id.search_input)
                        run {
                            val content = data!!.content
                            // Fills search_input and then calls performClick on search_btn, so the
                            // search runs through that button's own click listener instead of a
                            // second search path. For example, a history entry "coffee" puts
                            // "coffee" in the box and triggers the same search as typing it.
                            editText.setText(content)
                            holder.findViewById<TextView>(R.id.search_btn).performClick()
                        }
                    }
                }
            }
            // Hands the shop's name and coordinates to MapNavigator, not RouteNavigator, with the
            // SearchActivity as the context.
            20 -> {
                val holder = target as SearchActivity
                val data = payload as ShopInfo
                run {
                    val name = data.name
                    val latitude = data.latitude
                    val longitude = data.longitude
                    val latLng = LatLng(latitude, longitude)
                    MapNavigator.navigate(holder, name, latLng)
                }
            }
            // Builds a GroupBuyDialog for the group buy's goods and assigns a GroupBuyCallback as
            // its listener before showing it, so the listener is in place when the dialog appears.
            21 -> {
                val holder = target as SearchActivity
                val data = payload as GroupBuy
                run {
                    val goodsInfo = data.goods
                    val groupBuyDialog = GroupBuyDialog(holder, goodsInfo)
                    val callback = GroupBuyCallback(groupBuyDialog, data, holder, 0L)
                    groupBuyDialog.listener = callback
                    groupBuyDialog.show()
                }
            }
            // Same fill-and-click flow as branch 19, using the hot search keyword; a null
            // HotSearch throws at the !!.
            22 -> {
                val holder = target as SearchActivity
                val model = payload as HotSearch?
                run {
                    val editText = holder.findViewById<EditText>(R.id.search_input)
                    run {
                        val keyword = model!!.keyword
                        editText.setText(keyword)
                        holder.findViewById<TextView>(R.id.search_btn).performClick()
                    }
                }
            }
            // Dismisses the confirm dialog before sending the log-off request. map { it!! } fails
            // the stream with NullPointerException if the API emits null. The request runs on io,
            // the result arrives on the main thread, and the subscription is bound to the activity
            // by mivara.bindToLifecycle.
            23 ->{
                val dialog = target as ConfirmDialog
                val activity = payload as CancellationAccountActivity
                run {
                    dialog.dismiss()
                    mivara.bindToLifecycle(
                        ApiManager.accountApi
                            .logOff().map { it!! }
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()),
                        activity)
                        .subscribe(CancellationCallback(activity))
                }
            }
            // Picks the screen by profile state. A non-null profile with isSetWithdrawPwd true
            // opens VerificationCodeActivity; a null profile or false opens
            // SettingPaymentCodeActivity.
            24 ->{
                val flag = target as AccountProfile?
                val activity = payload as SettingsActivity
                run {
                    if(flag != null && flag.isSetWithdrawPwd){
                        activity.startActivity(Intent(activity, VerificationCodeActivity::class.java))
                    }else{
                        activity.startActivity(Intent(activity, SettingPaymentCodeActivity::class.java))
                    }
                }
            }
            // Both values are cast as nullable. The !! on the dialog throws before anything else
            // when it is null; otherwise the dialog closes and IdentityVerificationActivity starts
            // from the activity.
            25 -> {
                val view = target as ConfirmDialog?
                val activity = payload as AddBankCardActivity?
                run {
                    view!!.dismiss()
                    val attachIntent = Intent(
                            activity,
                            IdentityVerificationActivity::class.java
                    )
                    activity!!.startActivity(attachIntent)
                }
            }
            // Same dismiss-then-start flow as branch 25, but it opens SettingPaymentCodeActivity
            // from WithdrawSettingsActivity.
            26 -> {
                val view = target as ConfirmDialog?
                val activity = payload as WithdrawSettingsActivity?
                run {
                    view!!.dismiss()
                    val attachIntent = Intent(
                            activity,
                        SettingPaymentCodeActivity::class.java
                    )
                    activity!!.startActivity(attachIntent)
                }
            }
            // Passes the carousel item's type and action to SchemeRouter, which decides where the
            // tap leads, with the activity as the context.
            27 ->{
                val holder = target as NearbyShopActivity
                val data = payload as Carousel
                run {
                    val type = data.type
                    val action = data.action
                    SchemeRouter.route(holder, type, action)
                }
            }
            // Same dialog-result pattern as branch 7, except the subscription is bound to the
            // activity with mivara.bindToLifecycle instead of to a view.
            28 -> {
                val activity = target as FeedDetailActivity
                val currentData = payload as Feed
                run {
                    val feedInfoDialog = LoadingDialog(activity)
                    val callback = LoadingCallback(feedInfoDialog, activity, currentData)
                    mivara.bindToLifecycle(feedInfoDialog.result, activity)
                        .subscribe(callback, functions.RxFunctions.ON_ERROR_MISSING, functions.RxFunctions.EMPTY_ACTION)
                    feedInfoDialog.show()
                }
            }
            else -> {
                // Reached for id 29, the FeedDetailAdapter constructor, and for any id not listed
                // above. It records the tapped comment as the reply target, focuses the comment
                // input and asks for the soft keyboard.
                val adapter = target as FeedDetailAdapter
                val comment = payload as FeedComment

                val feedCommentModule = adapter.activity.feedCommentModule
                // Stores the comment on the module shared with the activity, so whatever sends the
                // reply can read which comment is being answered.
                feedCommentModule.replyTarget = comment

                val commentInput = feedCommentModule.containerView.findViewById<EditText>(R.id.feed_comment_input)
                commentInput.requestFocus()
                val imm = commentInput.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
                // SHOW_IMPLICIT marks the request as not made explicitly by the user, so the input
                // method may decline to show the keyboard.
                imm.showSoftInput(commentInput, InputMethodManager.SHOW_IMPLICIT)

                feedCommentModule.containerView.findViewById<EditText>(R.id.feed_comment_input).requestFocus()
            }
        }
    }
}
