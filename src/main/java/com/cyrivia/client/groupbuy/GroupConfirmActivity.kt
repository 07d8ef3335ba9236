/*
 * Runs the screen that confirms and pays for a group-buy order. onCreate reads the group, SKU,
 * quantity and share-code extras and picks a layout from the "type" extra: type 2 delivers to a
 * repair shop passed in by the caller, and any other type lets the user choose logistics delivery
 * to an address or self pickup. It then loads the default address, the pick-up value and the price
 * into the shared fields. The submit button runs showCreateOrderDialog, which validates the chosen
 * way of receiving and calls joinGroup. The returned trans_id goes to showPaymentMethodPicker, and
 * placeOrder sends the chosen method to unipayOrder, whose reply PlaceOrderCallback turns into a
 * WeChat, Alipay, offline or balance flow.
 */
package com.cyrivia.client.groupbuy

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.cyrivia.base.AppGlobals
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedLinearLayout
import com.cyrivia.base.widget.RoundedRelativeLayout
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.address.Address
import com.cyrivia.client.cart.InstallationInfo
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.order.PayResultActivity
import com.cyrivia.client.order.orderApi.NCreateOrder
import com.cyrivia.client.order.orderApi.NPickUpDays
import com.cyrivia.client.order.orderApi.NPlaceOrder
import com.cyrivia.client.order.orderApi.OrderApiHelper
import com.cyrivia.client.settings.paymentcode.SettingPaymentCodeActivity
import com.cyrivia.client.shop.model.Shop
import com.cyrivia.client.vehicle.Vehicle
import com.cyrivia.client.web.WebActivity
import com.cyrivia.client.widget.PasswordInputView
import com.cyrivia.client.widget.Toolbar

import app.payment.PaymentCallback
import app.payment.PaymentDialog
import app.payment.PaymentEvents
import app.payment.PayMethod

import account.TextStyleUtil
import mivara.bindToLifecycle
import app.widget.ConfirmDialog
import app.vehicle.ui.VehicleHolder
import groupbuy.GroupBuyApiHelper
import com.bumptech.glide.request.RequestOptions
import app.network.ApiManager
import app.network.LoadingObserver
import app.recharge.PopupDialog
import app.system.AppSession
import toast.ToastUtils
import validation.PhoneNumberValidator
import app.wallet.PasswordPopup
import wxcallback.WxApiHolder
import app.util.SpanTextBuilder
import com.tencent.mm.opensdk.modelpay.PayReq
import com.umeng.analytics.MobclickAgent
import java.util.concurrent.Callable
import io.reactivex.rxjava3.core.Single
import app.invoice.InvoiceEditDialog

class GroupConfirmActivity : BaseActivity() {
    companion object { const val ZERO = 0 }
    /**
     * Holds the price from getGroupPrice and stays 0 until that reply arrives; it is shown by
     * PaymentDialog and compared with the profile balance for balance payment.
     */
    private var payAmount = 0
    /**
     * Starts at -1 and is overwritten by the pick-up reply or by the time dialog; joinGroup
     * receives it only when receiveType is 3.
     */
    private var selectedHour = -1
    /**
     * -1 means no shop is chosen, and showCreateOrderDialog refuses receiveType 2 while it is
     * below 0; it is set from selectedShop in type 2 mode or after a shop is picked.
     */
    private var repairShopId = -1L
    /**
     * Read from the "type" extra with a default of 1; only the value 2 switches to repair-shop
     * receiving, and any other value uses the logistics or self-pickup rows.
     */
    private var orderType = 1
    /**
     * 0 means no address, so receiveType 1 is rejected until the address list reply or the address
     * picker sets a positive id.
     */
    private var addressId = 0
    private var userName = ""
    private var receiveAddress = ""
    /**
     * Filled from tv_receive_mobile only at submit time and only for self pickup, then validated
     * and sent to joinGroup.
     */
    private var mobile = ""
    private var groupBuyId = 0L
    private var skuId = 0L
    private var number = 0
    private var groupId = 0L
    private var selectedShop: Shop? = null
    private var installationInfo: InstallationInfo? = null
    /**
     * Comes from the "shopId" extra and is used both for the pick-up query and as the starting
     * shop of the store list.
     */
    private var shopId = 0L
    private var shareCode = ""
    /**
     * Set only by updateView, so it stays 0 when no vehicle is shown; it is sent to joinGroup and
     * handed to the vehicle selection screen.
     */
    private var vehicleId = 0L
    /**
     * Kept in a field so that PlaceOrderCallback.onError can clear the typed password after a
     * failed balance payment.
     */
    private var passwordDialog: PasswordPopup? = null

    /**
     * Handles the unipayOrder reply, and payType decides which payment flow follows a successful
     * reply.
     */
    class PlaceOrderCallback(
        private val payType: String,
        private val activity: GroupConfirmActivity
    ) : LoadingObserver<NPlaceOrder>(activity, true) {
        override fun onSuccess(it: NPlaceOrder) {
            // Closes the loading dialog first, because every branch below either leaves this
            // screen or opens another dialog.
            loadingDialog?.dismissLater()
            when (payType) {
                "wechat" -> {
                    // The reply data supplies the WeChat pay request fields; they are copied into
                    // a PayReq only when the WeChat app is installed, and otherwise a toast asks
                    // the user to install it.
                    with(it.data) {
                        val isInstalled = WxApiHolder.wxApi.isWXAppInstalled
                        if (isInstalled) {
                            val req = PayReq()
                            req.appId = appid
                            req.partnerId = mch_id
                            req.prepayId = prepay_id
                            // The fixed package value that the WeChat pay SDK expects in a PayReq.
                            req.packageValue = "Sign=WXPay"
                            req.nonceStr = nonce_str
                            req.timeStamp = timestamp
                            req.sign = appsign
                            // Hands the request to the WeChat app; nothing here waits for the
                            // outcome, and the screen stays open.
                            WxApiHolder.wxApi.sendReq(req)
                        } else {
                            ToastUtils.show(activity, "请先安装微信App")
                            return@with
                        }

                    }
                }
                "alipay" -> {
                    val aliString = it.data.ali_string
                    // This URI is used only to check whether some activity can open Alipay links;
                    // resolveActivity returning null means the app is missing and leads to the
                    // install toast.
                    val uri = Uri.parse("alipays://platformapi/startApp")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        // payV2 blocks until Alipay returns, so it runs on the io scheduler;
                        // whatever result string comes back, the main-thread handler opens
                        // PayResultActivity and finishes this screen, and only a thrown error is
                        // logged instead.
                        Single.fromCallable(Callable { PayTask(activity).payV2(aliString, true) })
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe({ _ ->
                                activity.startActivity(Intent(activity, PayResultActivity::class.java))
                                activity.finish()
                            }, { error -> error.printStackTrace() })
                    } else {
                        ToastUtils.show(activity, "请先安装支付宝App")
                    }
                }
                "offline" -> {
                    // For offline payment nothing is paid in the app; a PopupDialog is shown, and
                    // GroupConfirmDismissListener is notified when it closes.
                    PopupDialog(activity).apply {
                        show()
                        dismissCallback = GroupConfirmDismissListener(this@PlaceOrderCallback.activity)
                    }
                }
                "balance" -> {
                    // For balance payment a successful unipayOrder reply counts as paid, so the
                    // screen goes straight to the result page.
                    activity.startActivity(Intent(activity, PayResultActivity::class.java))
                    activity.finish()
                }
            }

            // The analytics event is sent after every branch, including the ones that only showed
            // an install toast; AccountManager.profile must be set, or the !! throws here.
            val eventObject = mutableMapOf<String, Any>()
            eventObject.put(
                "user_id",
                "用户ID: ${
                    AccountManager.profile!!.id
                }"
            )
            MobclickAgent.onEventObject(AppGlobals.context, "pay2_click", eventObject)
        }

        /**
         * After the base handling the error is shown; for balance payment the password field is
         * cleared so the user can type again while the popup stays open, and the safe call skips
         * this when no popup was created.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            activity.run {
                e.printStackTrace()
                ApiManager.showError(e)
                if (payType == "balance") {
                    passwordDialog?.passwordView?.setText("")
                }
            }
        }

    }

    /**
     * A null password becomes an empty string, so the other methods send "" and only balance
     * payment sends the typed password.
     */
    private fun placeOrder(orderId: String, platform: String, password: String? = "") {
        OrderApiHelper.unipayOrder(orderId, platform, password ?: "")
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(PlaceOrderCallback(platform, this))
    }

    /**
     * Opens the payment method dialog for one order id; each selection calls placeOrder with the
     * platform name that PlaceOrderCallback switches on.
     */
    private fun showPaymentMethodPicker(
        orderId: String
    ) {

        // Records the last selection so that onPaymentResult can tell balance payment, whose
        // password popup has its own dismiss handling, from the other methods.
        var chosenMethod = PayMethod.WeChat
        val payDialog = PaymentDialog(this@GroupConfirmActivity, payAmount)
        payDialog.setListener(object : PaymentCallback {
            override fun onMethodSelected(method: PayMethod) {
                when (method) {
                    PayMethod.WeChat -> {
                        chosenMethod = PayMethod.WeChat
                        placeOrder(orderId, "wechat")
                    }
                    PayMethod.AliPay -> {
                        chosenMethod = PayMethod.AliPay
                        placeOrder(orderId, "alipay")
                    }
                    PayMethod.OfflinePay -> {
                        chosenMethod = PayMethod.OfflinePay
                        placeOrder(orderId, "offline")
                    }
                    PayMethod.BalancePay -> {
                        chosenMethod = PayMethod.BalancePay
                        val profile = AccountManager
                            .profile
                            ?: error("This shouldn't happen")
                        // Balance payment needs a balance of at least payAmount and a payment
                        // password; otherwise the user is sent to set a password or back to
                        // choosing a method.
                        if (profile.balance >= payAmount) {
                            if (profile.isSetWithdrawPwd) {
                                // The picker is closed before the password popup opens, so closing
                                // the popup triggers DismissListener rather than returning to the
                                // picker.
                                payDialog.popupWindow?.dismiss()
                                passwordDialog = PasswordPopup(this@GroupConfirmActivity)
                                passwordDialog!!.apply {
                                    showPopup()
                                    dismissCallback = DismissListener(this@GroupConfirmActivity)
                                    passwordView.postDelayed(
                                        {
                                            // bring up the keyboard for the password field
                                            passwordView.requestFocus()
                                            val inputManager = this@GroupConfirmActivity
                                                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                            inputManager.showSoftInput(passwordView, 0)
                                        },
                                        500L
                                    )
                                    // onComplete fires each time the password field is filled;
                                    // after onError clears the field, a new entry places the order
                                    // again with the new password.
                                    passwordView.setOnPasswordChangedListener(object :
                                        PasswordInputView.PasswordCompleteListener {
                                        override fun onComplete() {
                                            placeOrder(
                                                orderId,
                                                "balance",
                                                "${passwordView.password}"
                                            )
                                        }
                                    })
                                }
                            } else {
                                // Without a payment password the user is only told to set one and
                                // taken to the settings screen; no order request is sent.
                                ToastUtils.show(this@GroupConfirmActivity, "请先设置支付密码")
                                startActivity(
                                    Intent(
                                        this@GroupConfirmActivity,
                                        SettingPaymentCodeActivity::class.java
                                    )
                                )
                            }
                        } else {
                            // With too little balance a toast is shown and a new picker is opened
                            // for the same order id.
                            ToastUtils.show(this@GroupConfirmActivity, "余额不足,请选择其他支付方式")
                            showPaymentMethodPicker(orderId)
                        }
                    }
                }
            }

            override fun onPaymentResult(success: Boolean) {
                // A failed or cancelled result from the picker asks whether to abandon payment,
                // except after balance was chosen, where DismissListener already asks when the
                // password popup closes.
                if (!success && chosenMethod != PayMethod.BalancePay) {
                    showAbandonDialog()
                }
            }
        })
        payDialog.show()
    }

    /**
     * Asks to confirm the order, checks the fields of the chosen way of receiving (to the repair
     * shop for type 2; otherwise to the person's address while the logistics row is shown, or
     * self pickup), then creates the group order and opens the payment picker for its trans_id.
     */
    private fun showCreateOrderDialog(activity: GroupConfirmActivity, logisticsVisibility: Int) {
        // Example: orderType 2 always gives 2; otherwise a visible logistics row gives 1 and a
        // hidden one gives 3, which is the state after the self-pickup button is tapped.
        val receiveType = if (orderType == 2) 2 else if (logisticsVisibility == View.VISIBLE) 1 else 3
        if (receiveType == 1 && addressId <= 0) {
            ToastUtils.show(activity, "请选择个人收货地址")
            return
        }
        if (receiveType == 2 && repairShopId < 0) {
            ToastUtils.show(activity, "请选安装店铺")
            return
        }
        if (receiveType == 3) {
            // The number is read from the field at this moment, so edits from BottomEditDialog and
            // the address reply both count.
            mobile = findViewById<TextView>(R.id.tv_receive_mobile).text.toString()
            if (!PhoneNumberValidator.phonePattern.matcher(mobile).matches()) {
                ToastUtils.show(activity, "请输入正确的手机号码")
                return
            }
        }
        val dialog = ConfirmDialog(activity)
        dialog.setContent("确认提交订单吗？")
        dialog.setNegativeButton("再想想") {
            dialog.dismiss()
        }
        dialog.setPositiveButton("提交订单") {
            dialog.dismiss()
            // Only the fields that belong to the receive type are filled: the shop id for 2, the
            // address id for 1, and the hour and mobile for 3; every other position gets an empty
            // string.
            ApiManager.logisticsApi.joinGroup(
                groupBuyId, skuId, groupId, number, receiveType,
                if (receiveType == 2) repairShopId.toString() else "",
                if (receiveType == 1) addressId.toString() else "",
                "", if (receiveType == 3) selectedHour.toString() else "",
                if (receiveType == 3) mobile else "",
                "", shareCode, vehicleId
            )
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .bindToLifecycle(this)
                .subscribe(object : LoadingObserver<NCreateOrder>(this, true) {
                    override fun onSuccess(t: NCreateOrder) {
                        loadingDialog?.dismissLater()
                        // The group order is the one being paid: the pay result and an offline transfer report it.
                        OrderPayment.markPaid(t.data.trans_id)
                        OrderPayment.payType = OrderPayment.PayType.OrderPay
                        // The payment picker works on the trans_id from the create reply, not on
                        // groupId.
                        showPaymentMethodPicker(t.data.trans_id)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        e.printStackTrace()
                        ApiManager.showError(e)
                    }
                })
        }
        dialog.show()
    }

    /**
     * Choosing to abandon payment closes the dialog and finishes the screen; choosing to continue
     * only closes the dialog and reopens neither the picker nor the password popup.
     */
    private fun showAbandonDialog() {
        val dialog = ConfirmDialog(this)
        dialog.setContent("确定放弃本次付款吗？")
        dialog.setNegativeButton("放弃付款") {
            dialog.dismiss()
            finish()
        }
        dialog.setPositiveButton("继续付款") {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Shows the vehicle's picture, model and plate, and stores its id in vehicleId, the value that
     * joinGroup sends; a null category loads an empty URL, so the placeholder image stays.
     */
    private fun updateView(vehicle: Vehicle) {
        // 2131165539 is the drawable shown while loading and on error
        Glide.with(this)
            .load(vehicle.category?.imageUrl ?: "")
            .apply(RequestOptions.placeholderOf(2131165539).error(2131165539))
            .apply(RequestOptions.placeholderOf(2131165539).error(2131165539))
            .into(findViewById<ImageView>(R.id.vehicle_thumbnail_iv))
        findViewById<TextView>(R.id.vehicle_name_tv).text = vehicle.modelName
        findViewById<TextView>(R.id.vehicle_plate_number_tv).text = vehicle.plateNumber
        vehicleId = vehicle.id
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_confirm)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val rlMainLayout: LinearLayout = findViewById(R.id.ll_distribution_info)
        val rlRepairLayout: LinearLayout = findViewById(R.id.rl__repair_shop)
        val rlSelfLayout: LinearLayout = findViewById(R.id.rl_store_receive)
        val rlDistributionPerson: RelativeLayout = findViewById(R.id.rl_logistics_person)
        val linInstallFee: LinearLayout = findViewById(R.id.ll_install_fee)
        val tvLogistics: TextView = findViewById(R.id.tv_logistics)
        val tvYourSelf: TextView = findViewById(R.id.tv_yourself)
        val tvReceiveTime: TextView = findViewById(R.id.tv_receive_time)
        val tvReceiveMobileEdit: TextView = findViewById(R.id.tv_receive_mobile_edit)
        val tvSelectRepairShop: TextView = findViewById(R.id.tv_repair_shop_name)
        val tvRepairShopAgreement: TextView = findViewById(R.id.tv_repair_shop_agreement)
        val tvPersonAgreement: TextView = findViewById(R.id.tv_person_agreement)
        val tvReceiveAgreement: TextView = findViewById(R.id.tv_receive_agreement)
        val tvInfoFill: LinearLayout = findViewById(R.id.ll_invoice)
        val tvCreateOrder: RoundedTextView = findViewById(R.id.tv_create_order)
        val tvNavigationRepairShop: TextView = findViewById(R.id.tv_navigation_repair_shop)
        val tvUserName: TextView = findViewById(R.id.tv_user_name)
        val tvRepairName: TextView = findViewById(R.id.tv_repair_shop_name)

        toolbar.setNavigationOnClickListener {
            finish()
        }
        // Missing extras fall back to 0 or an empty string, and these values go unchanged into the
        // price, pick-up and joinGroup requests.
        shopId = intent.getLongExtra("shopId", 0L)
        groupBuyId = intent.getLongExtra("group_buy_id", 0L)
        skuId = intent.getLongExtra("sku_id", 0L)
        number = intent.getIntExtra("number", 0)
        groupId = intent.getLongExtra("group_id", 0L)
        orderType = intent.getIntExtra("type", 1)
        shareCode = intent.getStringExtra("share_code") ?: ""
        // In type 2 mode the shop and installation details must come with the intent, because the
        // !! uses below throw when either is missing.
        if (orderType == 2) {
            selectedShop = intent.getParcelableExtra<Shop>("selectedShop")
            installationInfo = intent.getParcelableExtra<InstallationInfo>("installationInfo")
            rlMainLayout.visibility = View.GONE
            rlRepairLayout.visibility = View.VISIBLE
            rlSelfLayout.visibility = View.GONE
            rlDistributionPerson.visibility = View.GONE
            tvUserName.text = "${installationInfo!!.name}     ${installationInfo!!.mobile}"
            tvRepairName.text = selectedShop!!.name
            repairShopId = selectedShop!!.id
            tvNavigationRepairShop.setOnClickListener {
                val shop = selectedShop!!
                // Builds an Amap route link from the shop's coordinates and name and hands it to
                // whichever app handles it.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(
                    "androidamap://route?sourceApplication=softname&dev=0&t=0" +
                            "&dlat=" + shop.latitude +
                            "&dlon=" + shop.longitude +
                            "&dname=" + shop.name +
                            "&dev=0&m=0"
                ))
                startActivity(intent)
            }
            linInstallFee.visibility = View.VISIBLE
        } else {
            rlMainLayout.visibility = View.VISIBLE
            // In the other modes the first address in the list becomes the default; an empty or
            // null list leaves addressId at 0, so logistics delivery needs an address chosen by
            // hand.
            ApiManager.addressApi
                .listAddresses()
                .map { it.addressList }
                .map { it.orEmpty() }
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .bindToLifecycle(this)
                .subscribe(object : LoadingObserver<List<Address>>(this, false) {
                    override fun onSuccess(it: List<Address>) {
                        it.firstOrNull()?.let { address ->
                            addressId = address.id
                            // This runs after the reply arrives, so the address's mobile replaces
                            // the profile mobile that is set a few lines below.
                            findViewById<TextView>(R.id.tv_receive_mobile).text = address.mobile
                        }
                    }
                })
            findViewById<EditText>(R.id.tv_receive_mobile).setText(AccountManager.profile?.mobile)
            linInstallFee.visibility = View.GONE
        }
        val rlCarInfo: RoundedRelativeLayout = findViewById(R.id.rl_car_info)
        val llAddCar: RoundedLinearLayout = findViewById(R.id.ll_add_car)
        // The vehicle card appears only when the profile has at least one car; a default vehicle
        // with id -1 leaves the card without data and vehicleId at 0.
        if (AccountManager.profile!!.userCarCount > 0) {
            rlCarInfo.visibility = View.VISIBLE
            llAddCar.visibility = View.GONE
            if (VehicleHolder.defaultVehicle.id != -1L) {
                updateView(VehicleHolder.defaultVehicle)
            }
        } else {
            rlCarInfo.visibility = View.GONE
            llAddCar.visibility = View.VISIBLE
        }
        // Result launchers are registered during onCreate, as the Activity Result API requires
        // before the activity starts; a result other than RESULT_OK changes nothing.
        val addCarResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != RESULT_OK) {
                return@registerForActivityResult
            }
            // A car was just added, so the card replaces the add-car row even if no vehicle came
            // back in the result.
            findViewById<RoundedRelativeLayout>(R.id.rl_car_info).isVisible = true
            findViewById<RoundedLinearLayout>(R.id.ll_add_car).isVisible = false
            val vehicle = it.data?.getParcelableExtra<Vehicle>("vehicle")
            if (vehicle != null) updateView(vehicle)
        }
        llAddCar.setOnClickListener {
            addCarResult.launch(
                VehicleAdditionDeliverer().toIntent(
                    this
                )
            )
        }
        val selectCarResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != RESULT_OK) {
                return@registerForActivityResult
            }
            val vehicle = it.data?.getParcelableExtra<Vehicle>("vehicle")
            if (vehicle != null) updateView(vehicle)
        }
        rlCarInfo.setOnClickListener {
            // The current vehicleId is passed along with selectable set to true; the chosen
            // vehicle comes back through the "vehicle" extra.
            selectCarResult.launch(
                VehicleSelectionDeliverer().deliver(
                    this,
                    selectable = true,
                    vehicleId
                )
            )
        }
        // Only rlDistributionPerson's visibility records the choice; submit reads it to pick
        // receiveType 1, while the self-pickup button below leads to 3.
        tvLogistics.setOnClickListener {
            tvLogistics.setBackgroundResource(R.drawable.group_button_checked_bg)
            tvLogistics.setTextColor(resources.getColor(R.color.white))
            tvYourSelf.setBackgroundResource(R.drawable.group_button_bg)
            tvYourSelf.setTextColor(resources.getColor(R.color.color_orange2))
            rlDistributionPerson.visibility = View.VISIBLE
            rlSelfLayout.visibility = View.GONE
        }
        tvYourSelf.setOnClickListener {
            tvYourSelf.setBackgroundResource(R.drawable.group_button_checked_bg)
            tvYourSelf.setTextColor(resources.getColor(R.color.white))
            tvLogistics.setBackgroundResource(R.drawable.group_button_bg)
            tvLogistics.setTextColor(resources.getColor(R.color.color_orange2))
            rlDistributionPerson.visibility = View.GONE
            rlSelfLayout.visibility = View.VISIBLE
        }

        // On RESULT_OK the "address" extra must be present, because the !! throws otherwise; the
        // address then fills addressId and the name, phone and full address lines.
        val addPersonResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != RESULT_OK) {
                return@registerForActivityResult
            }
            findViewById<RelativeLayout>(R.id.rl_add_address).isVisible = false
            val address = it.data?.getParcelableExtra<Address>("address")!!
            addressId = address.id
            findViewById<TextView>(R.id.tv_person_user_name).text = "${address.username}     ${address.mobile}"
            findViewById<TextView>(R.id.tv_person_address).text =
                "${address.province} ${address.city} ${address.area} ${address.snippet} ${address.title} ${address.detail}"
        }
        // The current addressId is passed to the picker, and it is 0 when nothing has been chosen
        // yet.
        rlDistributionPerson.setOnClickListener {
            addPersonResult.launch(
                AddressSelectionDeliverer(
                    addressId.toLong()
                ).deliver(this)
            )
        }
        // The dialog starts from the current selectedHour, and its callback changes only that
        // field, not the text of tv_receive_time.
        tvReceiveTime.setOnClickListener {
            SelectTimeDialog(this@GroupConfirmActivity, selectedHour, object : OrderClickListener {
                override fun onSelectedTime(hour: Int) {
                    selectedHour = hour
                }
            }).apply {
                show()
            }
        }
        // The edited text goes into tv_receive_mobile, the field that showCreateOrderDialog checks
        // for self pickup.
        tvReceiveMobileEdit.setOnClickListener {
            BottomEditDialog(this@GroupConfirmActivity).apply {
                setOnClickListener {
                    findViewById<TextView>(R.id.tv_receive_mobile).text = it
                    dismiss()
                }
                show()
            }
        }

        val repairShopResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != RESULT_OK) return@registerForActivityResult
            // Both extras must be present on RESULT_OK, because a missing one throws here.
            // repairShopId follows the shop chosen here.
            selectedShop = it.data!!.getParcelableExtra<Shop>("selectedShop")!!
            repairShopId = selectedShop!!.id
            installationInfo = it.data!!.getParcelableExtra<InstallationInfo>("installationInfo")!!
            findViewById<TextView>(R.id.tv_user_name).text =
                "${installationInfo!!.name}     ${installationInfo!!.mobile}"
            findViewById<TextView>(R.id.tv_repair_shop_name).text = selectedShop!!.name
        }
        // The store list starts from the intent's shopId, and its result reaches repairShopResult
        // above.
        tvSelectRepairShop.setOnClickListener {
            repairShopResult.launch(
                StoreListDeliverer(shopId, true).deliver(
                    this
                )
            )
        }


        // Each of the three agreement lines opens WebActivity with a link from
        // AppSession.systemInfo, which is an empty string when systemInfo is null; updateDrawState
        // repaints the link in the same orange as its foreground color.
        SpanTextBuilder(tvRepairShopAgreement)
            .append("同意并接受")
            .setForegroundColor(Color.parseColor("#333333"))
            .append("《配送到店服务协议》")
            .setForegroundColor(Color.parseColor("#EE761C"))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(
                        WebActivity.createIntent(
                            this@GroupConfirmActivity,
                            AppSession.systemInfo?.deliveryAgreement ?: ""
                        )
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    TextStyleUtil.applyColorAndUnderline("#EE761C", ds, false)
                }
            }).create()

        SpanTextBuilder(tvPersonAgreement)
            .append("同意并接受")
            .setForegroundColor(Color.parseColor("#333333"))
            .append("《物流配送协议》")
            .setForegroundColor(Color.parseColor("#EE761C"))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(
                        WebActivity.createIntent(
                            this@GroupConfirmActivity,
                            AppSession.systemInfo?.expressAgreement ?: ""
                        )
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    TextStyleUtil.applyColorAndUnderline("#EE761C", ds, false)
                }
            })
            .create()

        SpanTextBuilder(tvReceiveAgreement)
            .append("同意并接受")
            .setForegroundColor(Color.parseColor("#333333"))
            .append("《到店自取服务协议》")
            .setForegroundColor(Color.parseColor("#EE761C"))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(
                        WebActivity.createIntent(
                            this@GroupConfirmActivity,
                            AppSession.systemInfo?.pickupAgreement ?: ""
                        )
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    TextStyleUtil.applyColorAndUnderline("#EE761C", ds, false)
                }
            }).create()
        tvInfoFill.setOnClickListener {
            InvoiceEditDialog(this@GroupConfirmActivity).show()
        }
        // The logistics row's visibility is read at tap time, so the latest logistics or
        // self-pickup choice decides receiveType.
        tvCreateOrder.setOnClickListener {
            showCreateOrderDialog(
                this@GroupConfirmActivity,
                findViewById<RelativeLayout>(R.id.rl_logistics_person).visibility
            )
        }

        // Any value from the shared payment result stream opens the result page and finishes this
        // screen, whichever flow produced it; the subscription ends with the lifecycle through
        // bindToLifecycle.
        PaymentEvents.paymentResult
            .bindToLifecycle(this)
            .subscribe(
                {
                    startActivity(Intent(this, PayResultActivity::class.java))
                    finish()
                },
                { error -> error.printStackTrace() }
            )
        // The pick-up query uses the intent's shopId and runs for every order type.
        OrderApiHelper.pickUpDays(shopId)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<NPickUpDays>(this, false) {
                override fun onSuccess(it: NPickUpDays) {
                    // The server's pick-up value replaces selectedHour, the field the time dialog
                    // also sets; a reply without it gives 0.
                    selectedHour = it.data.pick_up_days
                    val tv = findViewById<TextView>(R.id.tv_receive_time)
                    val iv = findViewById<TextView>(R.id.iv_next_icon)
                    // Stops when either view cannot be found, and then selectedHour is already set
                    // while the label is left unchanged.
                    if (tv == null || iv == null) return
                    // Splits the configured hour value into a leading digit and a last digit for
                    // display; for example 24 gives "2.4小时内送达", and 5 gives "5小时内送达" with no
                    // leading part.
                    val quantum = selectedHour / 10
                    val units = selectedHour % 10
                    tv.text = "配送时间：" +
                            ((if (quantum == 0) "" else "$quantum.") + "${units}小时内送达")
                    tv.setTextColor(resources.getColor(R.color.color_orange2))
                    val drawable =
                        ContextCompat.getDrawable(
                            this@GroupConfirmActivity,
                            R.drawable.ic_group_buy_select_time_next
                        )
                    // setCompoundDrawables draws nothing unless the drawable's bounds are set, so
                    // they are set to its minimum size first.
                    drawable?.let { icon ->
                        icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
                        iv.setCompoundDrawables(null, null, icon, null)
                    }
                }
            })

        // The total for this group, SKU and quantity arrives as an Int and is only stored; errors
        // fall to LoadingObserver's default handling, leaving payAmount at 0.
        GroupBuyApiHelper.groupBuyApi
            .getGroupPrice(groupBuyId, skuId, number)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<Int>(this, false) {
                override fun onSuccess(it: Int) {
                    payAmount = it
                }
            })
    }

    /**
     * Listens for the balance password popup closing and then asks whether to abandon payment, the
     * step that onPaymentResult skips for balance payment.
     */
    class DismissListener(private val activity: GroupConfirmActivity) :
        PasswordPopup.PopupDismissCallback {
        override fun onDismiss() {
            activity.showAbandonDialog()
        }
    }
}
