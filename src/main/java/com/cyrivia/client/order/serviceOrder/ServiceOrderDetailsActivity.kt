/*
 * Loads one service order by id and rebuilds the whole screen from it in showOrder every time. The
 * cards and bottom buttons shown depend on the status string. loadOrder is the common reload path:
 * paySuccess, a saved address, an offline payment and the companion helpers all end in it, while
 * orderUpdate goes through SignatureHandler first. Payment runs from payOrder to showPayMethods,
 * which records the trans id and pay type on OrderPayment and opens a PaymentDialog. From there it
 * goes to pay, which asks the server for a unified payment and passes the result to WeChat,
 * Alipay, the balance password flow or the offline dialog. The listeners and callbacks in
 * app.order.view get this activity and work on serviceOrderInfo, isAgreementChecked, invoiceType
 * and signatureBitmap.
 */
package com.cyrivia.client.order.serviceOrder

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.handler.ActivityPushTask
import app.network.ApiManager
import app.network.LoadingObserver
import app.order.ui.ActionClickListener
import app.order.view.AgreementCheckedListener
import app.order.view.AgreementView
import app.order.view.BalancePayAction
import app.order.view.CallbackClickListener
import app.order.view.DepositPayAction
import app.order.view.InvoiceView
import app.order.view.OrderAddressView
import app.order.view.OrderLoadAction
import app.order.view.OrderMapView
import app.order.view.SceneDiagnoseView
import app.order.view.ServiceCodeView
import app.order.view.ServiceNoticeView
import app.order.view.ServiceOrderClickListener
import app.order.view.SignatureHandler
import app.order.view.SignatureView
import app.order.view.PayDepositAction
import app.order.view.ServiceOrderResultCallback
import app.order.view.OrderStatusView
import app.order.view.OrderTitleView
import app.order.view.ServiceOrderInfoView
import app.payment.PayMethod
import app.payment.PaymentCallback
import app.payment.PaymentDialog
import app.payment.PaymentTask
import app.recharge.PopupDialog
import app.recharge.PopupDismissCallback
import app.ui.InflatingBindableViewHolder
import app.util.formatMoney
import app.wallet.PasswordPopup
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.address.Address
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.order.PayResultActivity
import com.cyrivia.client.order.orderApi.IServiceOrderInfo
import com.cyrivia.client.order.orderApi.NPlaceOrder
import com.cyrivia.client.order.orderApi.NServiceOrderInfo
import com.cyrivia.client.order.orderApi.OrderApiHelper
import com.cyrivia.client.order.orderApi.ServiceParts
import com.cyrivia.client.settings.paymentcode.SettingPaymentCodeActivity
import com.cyrivia.client.widget.PasswordInputView
import com.cyrivia.client.widget.Toolbar
import com.tencent.mm.opensdk.modelpay.PayReq
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import com.alibaba.android.arouter.facade.annotation.Route
import mivara.bindToLifecycle
import toast.ToastUtils
import wxcallback.WxApiHolder

/**
 * A service order (extra "id"): status, shop, visit address (editable while the deposit is
 * unpaid), vehicle, fault, parts and fees; the bottom bar calls the shop, pays the deposit
 * (status 6) or the balance (status 19), or appraises a finished order. Reloads on payments and
 * order changes. Route "/serviceOrder/serviceOrderDetails" (service-order pushes and scheme links).
 */
@Route(path = "/serviceOrder/serviceOrderDetails")
class ServiceOrderDetailsActivity : BaseActivity() {

    /**
     * Set from the "id" extra. When it is blank the screen closes before anything loads.
     */
    @JvmField
    var orderId = ""

    /**
     * Always the same object as serviceOrderInfo, because showOrder sets both together.
     */
    var serviceOrder: IServiceOrderInfo? = null

    /** Opens the address editor; the edited address comes back as "address". */
    lateinit var registerEditAddress: ActivityResultLauncher<Intent>

    /**
     * Kept so a balance payment can close the popup on success or clear its digits on failure.
     */
    private var passwordPopup: PasswordPopup? = null

    /** The order on screen, as the result callbacks of app.order.view read and update it. */
    @JvmField
    var serviceOrderInfo: IServiceOrderInfo? = null

    /** The deposit agreement (AgreementView) is accepted; paying the deposit needs it. */
    var isAgreementChecked = false

    /** Invoice type chosen in the invoice dialog (0: none). */
    var invoiceType = 0

    /** Opens the signing board; the signature comes back as PNG bytes in "bitmap". */
    lateinit var registerSignatures: ActivityResultLauncher<Intent>

    /** The visit-address card, when the screen shows one. */
    @JvmField
    var serviceOrderDetailsAddress: OrderAddressView? = null

    /** The signature card, when the screen shows one. */
    @JvmField
    var serviceOrderDetailsSignature: FrameLayout? = null

    /** The customer's signature, as signed on the board; it is uploaded to the order. */
    @JvmField
    var signatureBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_order_details)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(ServiceOrderClickListener(this, 0))
        orderId = intent.getStringExtra("id") ?: ""
        // isBlank covers both a missing extra, turned into "" above, and an id made only of
        // spaces.
        if (orderId.isBlank()) {
            ToastUtils.show(this, "暂无该订单详情")
            finish()
            return
        }
        // Result launchers have to be registered while the activity is being created. Both are
        // registered here, after the id check.
        registerEditAddress = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val address = result.data?.getParcelableExtra<Address>("address")
            // A cancelled editor, or a result without an address, changes nothing.
            if (result.resultCode == Activity.RESULT_OK && address != null) {
                updateAddress(address)
            }
        }
        // Kind 1 of ServiceOrderResultCallback handles what the signing board returns.
        registerSignatures = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { ServiceOrderResultCallback(this, 1).onActivityResult(it) })
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        // Only true on paySuccess triggers a reload. False is ignored.
        OrderPayment.paySuccess.observeOn(AndroidSchedulers.mainThread()).bindToLifecycle(this)
            .subscribe { if (it) loadOrder() }
        // An order change reloads the order; a new signature (ServiceOrderResultCallback) is
        // uploaded first.
        OrderPayment.orderUpdate.observeOn(AndroidSchedulers.mainThread()).bindToLifecycle(this)
            .subscribe(SignatureHandler(this, 0))
        loadOrder()
    }

    fun loadOrder() {
        // On success the response's data goes to showOrder. On failure the error is shown and the
        // previous content stays on screen.
        OrderApiHelper.orderApi.serviceOrderInfo(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<NServiceOrderInfo>(this, true) {
                override fun onSuccess(t: NServiceOrderInfo) {
                    loadingDialog?.dismissLater()
                    showOrder(t.data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    e.printStackTrace()
                    ApiManager.showError(e)
                }
            })
    }

    /** Reloads the order after an action on it (the signature upload among them). */
    fun refresh() {
        // Clearing the bitmap first stops a later refreshOrder from uploading the same signature
        // again.
        signatureBitmap = null
        loadOrder()
    }

    /** Uploads a signature taken on the board, else reloads the order. */
    fun refreshOrder() {
        // OrderLoadAction handles the upload while a bitmap is waiting. Without one this is a
        // plain reload.
        if (signatureBitmap != null) {
            OrderLoadAction(this).invoke()
        } else {
            loadOrder()
        }
    }

    /** Opens the pay methods for step "1" (deposit) or "2" (balance) of the order. */
    fun payOrder(order: IServiceOrderInfo, payStep: String, amount: Int, isDeposit: Boolean) {
        // A deposit always uses step "1", whatever payStep says. Otherwise payStep passes through:
        // ("2", 5000, false) opens the dialog for step "2" with amount 5000.
        showPayMethods(order, if (isDeposit) "1" else payStep, amount)
    }

    fun startPay(order: IServiceOrderInfo, payStep: String, amount: Int, isDeposit: Boolean) {
        // Passes everything on to payOrder unchanged.
        payOrder(order, payStep, amount, isDeposit)
    }

    private fun showOrder(order: IServiceOrderInfo) {
        // Both fields hold the latest order, so the listeners and callbacks see the data the
        // screen was built from.
        serviceOrder = order
        serviceOrderInfo = order
        findViewById<TextView>(R.id.tv_order_status).text = serviceOrderStatusText(order.status)
        findViewById<LinearLayout>(R.id.ll_container).apply {
            // Each reload clears the container first, so no card from an earlier status is left
            // behind.
            removeAllViews()
            addView(OrderStatusView(this@ServiceOrderDetailsActivity).apply { bind(order) })
            addView(OrderTitleView(this@ServiceOrderDetailsActivity).apply { bindInfo(order) })
            // On the way (status 10): the engineer on the map, with the distance left.
            if (order.status == "10") {
                addView(OrderMapView(context).apply { bindEngineer(order.id) })
            }
            // Each optional card appears only when its text is not blank. An order without a
            // service code gets no ServiceCodeView.
            if (order.on_site_diagnosis.isNotBlank()) {
                addView(SceneDiagnoseView(context).apply { bindInfo(order) })
            }
            if (order.code.code.isNotBlank()) {
                addView(ServiceCodeView(context).apply { bindInfo(order) })
            }
            if (order.tender.service_notice.isNotBlank()) {
                addView(ServiceNoticeView(context).apply { bindServiceNotice(order) })
            }
            // The customer signs while the shop serves; a signed order shows its signature.
            val signatureView = SignatureView(context)
            // The field always points at the newest signature card, because each reload replaces
            // it.
            serviceOrderDetailsSignature = signatureView
            signatureView.bindSignature(order)
            val addSignature = signatureView.findViewById<TextView>(R.id.tv_add_signature)
            // The add button shows only while the order has no signature.
            addSignature.visibility = if (order.sign.isBlank()) View.VISIBLE else View.GONE
            addSignature.setOnClickListener(ServiceOrderClickListener(this@ServiceOrderDetailsActivity, 2))
            // The card shows once the order is signed, or in statuses 11 to 13 and 21 to 24. An
            // unsigned order in status "12" shows the card with its add button. An unsigned order
            // in status "6" hides the card completely.
            signatureView.visibility =
                if (order.sign.isNotBlank() || order.status in listOf("11", "12", "13", "21", "22", "23", "24")) View.VISIBLE else View.GONE
            addView(signatureView)
            // Before the deposit: the invoice choice and the deposit agreement.
            if (order.status == "6") {
                addView(InvoiceView(context).apply {
                    setInvoiceClickListener(ServiceOrderClickListener(this@ServiceOrderDetailsActivity, 1))
                })
                addView(AgreementView(context).apply {
                    bindAgreement(AgreementCheckedListener(this@ServiceOrderDetailsActivity))
                })
            }
        }
        findViewById<LinearLayout>(R.id.ll_order_info).apply {
            removeAllViews()
            addView(ServiceOrderInfoView(this@ServiceOrderDetailsActivity).apply { bindOrderInfo(order) })
        }
        // Name and mobile go on the first line and the address on the second.
        findViewById<TextView>(R.id.tv_address).text = order.name + "  " + order.mobile + "\n" + order.address
        findViewById<TextView>(R.id.edit_address).apply {
            // Editing the address is offered under the same condition as the deposit button,
            // status "6".
            visibility = if (order.status == "6") View.VISIBLE else View.GONE
            setOnClickListener(ActionClickListener(this@ServiceOrderDetailsActivity, order))
        }
        findViewById<TextView>(R.id.tv_content).text = order.fault_content
        findViewById<TextView>(R.id.tv_arrive_time).text = order.visit_time
        // A new adapter on each reload keeps the parts list in step with the latest order.
        findViewById<RecyclerView>(R.id.recycler_view).adapter = PartsAdapter(order.parts)
        findViewById<TextView>(R.id.tv_deposit).text = "定金：" + formatMoney(order.deposit)
        findViewById<TextView>(R.id.tv_balance).text = "尾款：" + formatMoney(order.balance)
        findViewById<TextView>(R.id.tv_total_price).text = "合计：" + formatMoney(order.total_price)
        findViewById<LinearLayout>(R.id.ll_call_service).setOnClickListener {
            // ACTION_DIAL only opens the dialer with the shop's number filled in. It does not
            // place the call.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.business.mobile)))
        }
        findViewById<TextView>(R.id.tv_pay_deposit).apply {
            visibility = if (order.status == "6") View.VISIBLE else View.GONE
            // DepositPayAction gets the order from this load, so it pays the amounts now on
            // screen.
            setOnClickListener(CallbackClickListener(DepositPayAction(this@ServiceOrderDetailsActivity, order), 6))
        }
        findViewById<TextView>(R.id.tv_pay_balance).apply {
            visibility = if (order.status == "19") View.VISIBLE else View.GONE
            setOnClickListener(CallbackClickListener(BalancePayAction(this@ServiceOrderDetailsActivity, order), 4))
        }
        findViewById<TextView>(R.id.tv_appraise).apply {
            // The button shows for statuses 14, 15 and 17 until is_user_appraise is 1. Status "15"
            // with is_user_appraise 0 shows it.
            visibility = if (order.status in listOf("14", "15", "17") && order.is_user_appraise != 1) View.VISIBLE else View.GONE
            setOnClickListener {
                // A successful appraisal emits orderUpdate, which brings this screen back through
                // SignatureHandler.
                startActivity(Intent(this@ServiceOrderDetailsActivity, ServiceOrderAppraiseActivity::class.java).putExtra("order", order))
            }
        }
    }

    /** Saves an edited visit address on the order. */
    private fun updateAddress(address: Address) {
        // The address is sent as one string: province, city, area, snippet and detail joined with
        // no separators. The coordinates go as decimal strings, longitude first.
        OrderApiHelper.orderApi.editServiceOrder(
            orderId, address.username, address.mobile,
            address.province + address.city + address.area + address.snippet + address.detail,
            address.longitude.toString(), address.latitude.toString()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<BaseResponse>(this, true) {
                override fun onSuccess(t: BaseResponse) {
                    loadingDialog?.dismissLater()
                    ToastUtils.show(this@ServiceOrderDetailsActivity, t.errorMsg)
                    // Reloading shows the address as the server stored it, not the local copy.
                    loadOrder()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    e.printStackTrace()
                    ApiManager.showError(e)
                }
            })
    }

    /** Pay step "1" is the deposit, "2" the balance. */
    private fun showPayMethods(order: IServiceOrderInfo, payStep: String, amount: Int) {
        // Both values are stored on OrderPayment before the dialog opens. Any step other than "1"
        // counts as a balance payment.
        OrderPayment.transId = order.trans_id
        OrderPayment.payType = if (payStep == "1") OrderPayment.PayType.ServiceOrderDepositPay
        else OrderPayment.PayType.ServiceOrderBalancePay
        val dialog = PaymentDialog(this, amount)
        dialog.setListener(object : PaymentCallback {
            override fun onMethodSelected(payMethod: PayMethod) {
                when (payMethod) {
                    PayMethod.WeChat -> pay(order, payStep, "wechat")
                    PayMethod.AliPay -> pay(order, payStep, "alipay")
                    PayMethod.OfflinePay -> pay(order, payStep, "offline")
                    PayMethod.BalancePay -> {
                        // With no profile loaded, choosing balance pay does nothing.
                        val profile = AccountManager.profile ?: return
                        // With a balance of 3000 and an amount of 5000, this stops here with a
                        // toast.
                        if (profile.balance < amount) {
                            ToastUtils.show(this@ServiceOrderDetailsActivity, "余额不足")
                        } else if (!profile.isSetWithdrawPwd) {
                            ToastUtils.show(this@ServiceOrderDetailsActivity, "请先设置支付密码")
                            startActivity(Intent(this@ServiceOrderDetailsActivity, SettingPaymentCodeActivity::class.java))
                        } else {
                            // The method dialog closes before the password popup opens, so only
                            // one of them is on screen.
                            dialog.popupWindow?.dismiss()
                            val popup = PasswordPopup(this@ServiceOrderDetailsActivity)
                            passwordPopup = popup
                            popup.showPopup()
                            val passwordView = popup.passwordView
                            passwordView.postDelayed(ActivityPushTask(passwordView, this@ServiceOrderDetailsActivity), 500)
                            // Each time a full password is entered, the payment is sent with the
                            // order and step captured here.
                            passwordView.setOnPasswordChangedListener(object : PasswordInputView.PasswordCompleteListener {
                                override fun onComplete() {
                                    pay(order, payStep, "balance", passwordView.password.toString())
                                }
                            })
                        }
                    }
                }
            }

            // Left empty. What happens after a payment is decided in pay.
            override fun onPaymentResult(isSuccess: Boolean) {
            }
        })
        dialog.show()
    }

    private fun pay(order: IServiceOrderInfo, payStep: String, type: String, password: String = "") {
        // order.is_invoice is sent with every method. The password stays empty except for balance
        // pay.
        OrderApiHelper.orderApi.unipayServiceOrder(order.trans_id, payStep, type, password, order.is_invoice)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<NPlaceOrder>(this, true) {
                override fun onSuccess(t: NPlaceOrder) {
                    loadingDialog?.dismissLater()
                    val data = t.data
                    when (type) {
                        "wechat" -> if (WxApiHolder.wxApi.isWXAppInstalled) {
                            // The signed fields from the server are copied unchanged. "Sign=WXPay"
                            // is the fixed package value the WeChat SDK uses for in-app payment.
                            val request = PayReq()
                            request.appId = data.appid
                            request.partnerId = data.mch_id
                            request.prepayId = data.prepay_id
                            request.packageValue = "Sign=WXPay"
                            request.nonceStr = data.nonce_str
                            request.timeStamp = data.timestamp
                            request.sign = data.appsign
                            // sendReq only opens WeChat. The payment result does not come back to
                            // this observer.
                            WxApiHolder.wxApi.sendReq(request)
                        } else {
                            ToastUtils.show(this@ServiceOrderDetailsActivity, "请先安装微信App")
                        }
                        "alipay" -> if (Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
                                .resolveActivity(packageManager) != null) {
                            // PaymentTask runs on the io scheduler and emits a Boolean. True opens
                            // the result screen and false shows a failure toast.
                            Single.create(PaymentTask(this@ServiceOrderDetailsActivity, data.ali_string, 0))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .bindToLifecycle(this@ServiceOrderDetailsActivity)
                                .subscribe({ paid ->
                                    if (paid) {
                                        startActivity(Intent(this@ServiceOrderDetailsActivity, PayResultActivity::class.java))
                                    } else {
                                        ToastUtils.show(this@ServiceOrderDetailsActivity, "支付失败")
                                    }
                                }, { it.printStackTrace() })
                        } else {
                            ToastUtils.show(this@ServiceOrderDetailsActivity, "请先安装支付宝App")
                        }
                        "balance" -> {
                            // When onSuccess runs, the balance payment has been accepted, so the
                            // popup closes and the result screen opens.
                            passwordPopup?.dismissPopup()
                            startActivity(Intent(this@ServiceOrderDetailsActivity, PayResultActivity::class.java))
                        }
                        "offline" -> PopupDialog(this@ServiceOrderDetailsActivity).apply {
                            // The offline dialog reloads the order when it is dismissed, so the
                            // new status shows at once.
                            show()
                            dismissCallback = object : PopupDismissCallback {
                                override fun onDismiss() {
                                    loadOrder()
                                }
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    e.printStackTrace()
                    ApiManager.showError(e)
                    // A failed balance payment clears the typed digits so the user can type the
                    // password again, which calls onComplete again.
                    if (type == "balance") {
                        passwordPopup?.passwordView?.setText("")
                    }
                }
            })
    }

    /**
     * Rows are built from the parts list of the order passed in, one row per part.
     */
    inner class PartsAdapter(private val parts: List<ServiceParts>) : RecyclerView.Adapter<PartViewHolder>() {
        override fun getItemCount(): Int = parts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PartViewHolder(parent)

        override fun onBindViewHolder(holder: PartViewHolder, position: Int) {
            holder.bind(parts[position], position)
        }
    }

    inner class PartViewHolder(parent: ViewGroup) :
        InflatingBindableViewHolder<ServiceParts>(parent, R.layout.item_service_order_part) {
        override fun bind(item: ServiceParts, position: Int) {
            // Uses the same row binding as MyServiceOrderActivity, so parts look the same on both
            // screens.
            MyServiceOrderActivity.bindPart(itemView, item)
        }
    }

    companion object {
        /** Dead value the click listeners and callbacks of app.order.view read. */
        const val classInit = 0

        /** Reloads the details of the order on screen. */
        @JvmStatic
        fun reloadOrder(activity: ServiceOrderDetailsActivity, info: IServiceOrderInfo) {
            // info is not used. The activity reloads by its own orderId.
            activity.loadOrder()
        }

        @JvmStatic
        fun refreshOrder(activity: ServiceOrderDetailsActivity, info: IServiceOrderInfo) {
            // Does the same as reloadOrder: info is ignored and loadOrder runs.
            activity.loadOrder()
        }

        /** Pays the deposit of the order, once the agreement is accepted. */
        @JvmStatic
        fun payDeposit(activity: ServiceOrderDetailsActivity, info: IServiceOrderInfo) {
            PayDepositAction(activity, info).invoke()
        }
    }
}
