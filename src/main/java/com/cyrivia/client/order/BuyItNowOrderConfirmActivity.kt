/*
 * Reads the order parameters from the intent and lays out either the delivery or the installation
 * section. It then asks the server for a settlement and fills the goods list and totals from it.
 * Clicks and results go to listener classes from app.order.ui, which get this activity and an
 * index and work through its public fields and methods. Submitting creates the order, stores its
 * transaction id in OrderPayment and opens the pay methods. Each method calls placeOrder, which
 * hands off to WeChat or Alipay, opens the balance result page, or shows the offline popup.
 */
package com.cyrivia.client.order

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.handler.ActivityPushTask
import app.handler.MenuItemClickListener
import app.network.ApiManager
import app.network.LoadingObserver
import app.order.ui.ActivityClickListener
import app.order.ui.BuyItNowActionClickListener
import app.order.ui.BuyItNowActivityResultCallback
import app.order.ui.BuyItNowAddressCallback
import app.order.ui.BuyItNowDialogClickListener
import app.order.ui.BuyItNowPickUpDaysCallback
import app.order.ui.BuyNowShopClickListener
import app.payment.PayMethod
import app.payment.PaymentCallback
import app.payment.PaymentDialog
import app.payment.PaymentEvents
import app.payment.PaymentTask
import app.recharge.PopupDialog
import app.runtime.ErrorConsumers
import app.ui.InflatingBindableViewHolder
import app.util.formatMoney
import app.vehicle.ui.VehicleHolder
import app.wallet.PasswordPopup
import app.widget.ConfirmDialog
import com.bumptech.glide.Glide
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedImageView
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.address.Address
import com.cyrivia.client.address.AddressManagementActivity
import com.cyrivia.client.cart.InstallationInfo
import com.cyrivia.client.coupon.CanUseRedBag
import com.cyrivia.client.coupon.Item
import com.cyrivia.client.coupon.NPreOrder
import com.cyrivia.client.order.orderApi.NCreateOrder
import com.cyrivia.client.order.orderApi.NPlaceOrder
import com.cyrivia.client.order.orderApi.OrderApiHelper
import com.cyrivia.client.settings.paymentcode.SettingPaymentCodeActivity
import com.cyrivia.client.shop.model.Shop
import com.cyrivia.client.vehicle.Vehicle
import com.cyrivia.client.widget.PasswordInputView
import com.cyrivia.client.widget.StrikeTextView
import com.cyrivia.client.widget.Toolbar
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import functions.RxFunctions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle
import toast.ToastUtils
import viewbinding.BuyItNowConfirmBinding
import wxcallback.WxApiHolder

/**
 * Confirms a "buy now" order of one sku. Extras: shopId, skuId, number, type (1 delivery to the
 * user's address, 2 install at the shop in "selectedShop" with "installationInfo"), share_code and
 * skillGoodsSkuId (flash sale). Shows the settlement, creates the order and opens the pay methods.
 */
class BuyItNowOrderConfirmActivity : BaseActivity() {

    /**
     * Shop of the goods; it is sent with the settlement and create-order requests and used to ask
     * for pick-up days.
     */
    var shopId = 0L
    var skuId = 0L
    /**
     * Defaults to 1 when the extra is missing; skus sends it as the count.
     */
    var number = 1
    /**
     * From the type extra; 2 switches the layout to the install shop and shows the install fee.
     */
    var buyType = 1
    var shareCode = ""
    /**
     * 0 when the goods are not a flash sale; the settlement request gets it unchanged.
     */
    var skillGoodsSkuId = 0L
    /**
     * Kept as the extra gave it; selectedShop starts as the same object.
     */
    var installShop: Shop? = null
    @JvmField
    var installationInfo: InstallationInfo? = null
    /**
     * -1 means no address is chosen; showAddress sets it, and submitOrder refuses non-install
     * orders while it is below 0.
     */
    @JvmField
    var addressId = -1
    /**
     * Empty while no red bag is picked; loadPreOrder sends it so that the settlement reflects the
     * choice.
     */
    var redBagId = ""
    /**
     * Settlement total from the last loadPreOrder; PaymentDialog shows it and the balance check
     * compares against it.
     */
    var totalPrice = 0
    /**
     * Set when the order is created and copied to OrderPayment at the same time.
     */
    var transId = ""

    /** The screen's views, for the click listeners and result callbacks of app.order.ui. */
    lateinit var binding: BuyItNowConfirmBinding

    /** Install shop of buy type 2: from the extras, then from the install-shop screen. */
    @JvmField
    var selectedShop: Shop? = null

    /** The shop that "route to the shop" navigates to. */
    val shop: Shop?
        get() = selectedShop

    /** Id of the install shop; -1 while none is chosen. */
    val installShopId: Long
        get() = selectedShop?.id ?: -1L

    /** Id of the default vehicle sent with the order; 0 when the user has none. */
    val carId: Long
        get() = VehicleHolder.defaultVehicle.id.let { if (it == -1L) 0L else it }

    /** Red bags the settlement allows; the coupon sheet lists them. */
    var coupons: List<CanUseRedBag> = ArrayList()

    /** Days offered for self pick-up (type 3), from pickUpDays. */
    var pickUpDays = 0

    /** The pick-up popup offers this many days. */
    val receiveTimeList: Int
        get() = pickUpDays

    /** Chosen pick-up date (yyyy-MM-dd) and half day ("am"/"pm"). */
    var parentTime = ""
    /**
     * Empty until a half day is chosen; submitOrder sends it as it is.
     */
    var timePeriod = ""

    /**
     * Read-only views of parentTime and timePeriod, the values createOrder receives.
     */
    val receiveDate: String
        get() = parentTime

    val receiveTime: String
        get() = timePeriod

    /** Receiver's phone for self pick-up, read from its field on submit. */
    var receiverPhone = ""

    /** Invoice type picked in the invoice dialog (0: none) and its title. */
    var invoiceType = 0
    @JvmField
    var invoiceTitle = ""

    /**
     * Assigned only in the delivery branch of onCreate, so it stays unset when an install shop was
     * passed.
     */
    private lateinit var addressLauncher: ActivityResultLauncher<Intent>
    /**
     * The balance password popup, kept so that a failed balance payment can clear its input.
     */
    private var payDialog: PasswordPopup? = null
    /**
     * Created with the activity; loadPreOrder replaces its list.
     */
    private val adapter = ItemAdapter()

    /** The bought sku and its count, as the settlement and create-order requests take them. */
    val skus: String
        get() = Gson().toJson(listOf(mapOf("sku_id" to skuId, "number" to number)))

    /**
     * Registers every result launcher here because registerForActivityResult must run before the
     * activity is started. Extras are read before the layout is set up, and loadPreOrder runs
     * last, once the adapter is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_order)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        shopId = intent.getLongExtra("shopId", 0L)
        skuId = intent.getLongExtra("skuId", 0L)
        number = intent.getIntExtra("number", 1)
        buyType = intent.getIntExtra("type", 1)
        shareCode = intent.getStringExtra("share_code") ?: ""
        skillGoodsSkuId = intent.getLongExtra("skillGoodsSkuId", 0L)
        // Null when the extra is absent, which sends even type 2 down the delivery branch below.
        installShop = intent.getParcelableExtra("selectedShop")
        installationInfo = intent.getParcelableExtra("installationInfo")
        selectedShop = installShop
        // Binds the first child of the content frame, the root of the layout just set, so the
        // listener classes can reach its views.
        binding = BuyItNowConfirmBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

        // Hidden at first; only the delivery branch shows it again.
        findViewById<LinearLayout>(R.id.ll_distribution_info).visibility = View.GONE
        findViewById<LinearLayout>(R.id.rl_store_receive).visibility = View.GONE
        // The coupon and invoice rows open their sheets (ActivityClickListener 3 and 4).
        findViewById<LinearLayout>(R.id.ll_discounts_fee).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_invoice).visibility = View.VISIBLE
        // A default vehicle with id -1 means none, which shows the add-car row instead of the car
        // card.
        val vehicle = VehicleHolder.defaultVehicle
        findViewById<View>(R.id.ll_add_car).visibility = if (vehicle.id == -1L) View.VISIBLE else View.GONE
        findViewById<View>(R.id.rl_car_info).visibility = if (vehicle.id == -1L) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.vehicle_name_tv).text = vehicle.modelName
        findViewById<TextView>(R.id.vehicle_plate_number_tv).text = vehicle.plateNumber
        Glide.with(this).load(vehicle.category?.imageUrl).into(findViewById<ImageView>(R.id.vehicle_thumbnail_iv))

        val shop = installShop
        // The install layout is used only when type is 2 and a shop was passed; every other case,
        // type 2 without a shop included, gets the delivery layout.
        if (buyType == 2 && shop != null) {
            findViewById<RelativeLayout>(R.id.rl_logistics_person).visibility = View.GONE
            findViewById<LinearLayout>(R.id.rl__repair_shop).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_repair_shop_name).text = shop.name
            // Name and phone joined by five spaces; a missing installationInfo leaves both parts
            // empty.
            findViewById<TextView>(R.id.tv_user_name).text =
                (installationInfo?.name ?: "") + "     " + (installationInfo?.mobile ?: "")
        } else {
            findViewById<LinearLayout>(R.id.rl__repair_shop).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_logistics_person).visibility = View.VISIBLE
            // Delivery (type 1) or self pick-up at the store (type 3), switched by the tabs.
            findViewById<LinearLayout>(R.id.ll_distribution_info).visibility = View.VISIBLE
            // Prefills the pick-up phone from the signed-in profile; submitOrder reads this field
            // back.
            findViewById<EditText>(R.id.tv_receive_mobile).setText(AccountManager.profile?.mobile)
            // Index 3 marks the address pick, so the shared callback class knows which result it
            // holds.
            addressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
                ActivityResultCallback { BuyItNowActivityResultCallback(this, 3).onActivityResult(it) })
            binding.rlLogisticsPerson.setOnClickListener(BuyItNowActionClickListener(addressLauncher, this, 3))
            // Loads the user's addresses on the io scheduler; BuyItNowAddressCallback receives the
            // list on the main thread.
            ApiManager.addressApi.listAddresses()
                .map { it.addressList }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(this)
                .subscribe(BuyItNowAddressCallback(this))
        }
        // Indices 0, 1 and 2 mark the shop, add-car and car-info picks; each launcher passes its
        // own index to the same callback class.
        val shopLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { BuyItNowActivityResultCallback(this, 0).onActivityResult(it) })
        binding.rlRepairShop.setOnClickListener(BuyItNowActionClickListener(shopLauncher, this, 0))
        val addCarLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { BuyItNowActivityResultCallback(this, 1).onActivityResult(it) })
        binding.llAddCar.setOnClickListener(BuyItNowActionClickListener(addCarLauncher, this, 1))
        val carInfoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { BuyItNowActivityResultCallback(this, 2).onActivityResult(it) })
        binding.rlCarInfo.setOnClickListener(BuyItNowActionClickListener(carInfoLauncher, this, 2))
        // One listener class serves all these views, told apart by the index passed with this
        // activity.
        findViewById<TextView>(R.id.tv_navigation_repair_shop).setOnClickListener(ActivityClickListener(this, 6))
        binding.tvTabPickupShop.setOnClickListener(ActivityClickListener(this, 7))
        binding.tvTabLogistics.setOnClickListener(ActivityClickListener(this, 8))
        binding.tvReceiveTime.setOnClickListener(ActivityClickListener(this, 1))
        binding.tvEdit.setOnClickListener(ActivityClickListener(this, 2))
        findViewById<LinearLayout>(R.id.ll_discounts_fee).setOnClickListener(ActivityClickListener(this, 3))
        findViewById<LinearLayout>(R.id.ll_invoice).setOnClickListener(ActivityClickListener(this, 4))
        // Asks for the shop's pick-up days whatever the buy type; BuyItNowPickUpDaysCallback
        // receives the answer on the main thread.
        OrderApiHelper.pickUpDays(shopId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(BuyItNowPickUpDaysCallback(this))

        // The goods list starts empty; loadPreOrder fills it.
        findViewById<RecyclerView>(R.id.commodity_recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.commodity_recycler_view).adapter = adapter
        findViewById<TextView>(R.id.tv_create_order).setOnClickListener(ActivityClickListener(this, 5))

        // A payment reported by the WeChat callback closes this screen.
        PaymentEvents.paymentResult.bindToLifecycle(this)
            .subscribe(MenuItemClickListener(this), ErrorConsumers.eventErrorConsumer, RxFunctions.EMPTY_ACTION)
        loadPreOrder()
    }

    /**
     * Records the address id for submitOrder and replaces the add-address prompt with the address;
     * province, city, area, snippet and detail are joined with single spaces.
     */
    private fun showAddress(address: Address) {
        addressId = address.id
        findViewById<RelativeLayout>(R.id.rl_add_address).visibility = View.GONE
        findViewById<TextView>(R.id.tv_person_user_name).text = address.username + "     " + address.mobile
        findViewById<TextView>(R.id.tv_person_address).text =
            address.province + " " + address.city + " " + address.area + " " + address.snippet + " " + address.detail
    }

    /**
     * Requests the settlement of the one sku with the current red bag and flash-sale id, then
     * refreshes the goods list, red bags, shop name, fees and totals. Each call overwrites the
     * values shown before, and totalPrice follows the latest answer.
     */
    fun loadPreOrder() {
        OrderApiHelper.orderApi.settlementImmediately(shopId, skus, buyType, redBagId, skillGoodsSkuId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<NPreOrder>(this, true) {
                override fun onSuccess(t: NPreOrder) {
                    // onSuccess dismisses the observer's loading dialog itself.
                    loadingDialog?.dismissLater()
                    val data = t.data
                    adapter.items = data.items
                    coupons = data.canUseRedBag
                    // With no usable red bag the row says so; otherwise its text is left as it
                    // was.
                    if (coupons.isEmpty()) {
                        findViewById<TextView>(R.id.tv_discounts_fee).text = "暂无可用红包"
                    }
                    findViewById<TextView>(R.id.tv_business_name).text = data.shopInfo.name
                    // Indices 0 and 1 give these listeners the whole settlement response, so they
                    // can read the shop from it.
                    findViewById<TextView>(R.id.tv_business_name).setOnClickListener(BuyNowShopClickListener(this@BuyItNowOrderConfirmActivity, t, 0))
                    // The pick-up address row shows the shop name as well.
                    findViewById<TextView>(R.id.tv_receive_address).text = data.shopInfo.name
                    findViewById<TextView>(R.id.tv_navigation_receive).setOnClickListener(BuyNowShopClickListener(this@BuyItNowOrderConfirmActivity, t, 1))
                    // Notified after items is replaced, because the adapter does not notify
                    // itself.
                    adapter.notifyDataSetChanged()
                    findViewById<TextView>(R.id.tv_goods_total_fee).text = formatMoney(data.goods_total_fee)
                    // The install fee row shows only for type 2.
                    findViewById<LinearLayout>(R.id.ll_install_fee).visibility = if (buyType == 2) View.VISIBLE else View.GONE
                    findViewById<TextView>(R.id.tv_install_fee).text = formatMoney(data.installation_cost_total)
                    findViewById<TextView>(R.id.tv_total_money).text = "合计：" + formatMoney(data.total_price)
                    // The count is the number of item rows, not the sum of quantities: one row
                    // with number 3 reads "共1件".
                    findViewById<TextView>(R.id.tv_total_price).text = "共" + data.items.size + "件，合计" + formatMoney(data.total_price)
                    // Kept for the pay dialog and the balance check.
                    totalPrice = data.total_price
                }

                // After the observer's own handling, the error is printed and shown through
                // ApiManager.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    e.printStackTrace()
                    ApiManager.showError(e)
                }
            })
    }

    /** Submits with the given invoice title (the abandon dialog's "submit"). */
    fun submitOrder(invoiceTitle: String) {
        this.invoiceTitle = invoiceTitle
        submitOrder()
    }

    /** Shows a vehicle picked or edited on the vehicle screen. */
    fun updateVehicleView(vehicle: Vehicle) {
        // Only the card's text and picture change; the visibility of the add-car row and the car
        // card is left as it was.
        findViewById<TextView>(R.id.vehicle_name_tv).text = vehicle.modelName
        findViewById<TextView>(R.id.vehicle_plate_number_tv).text = vehicle.plateNumber
        Glide.with(this).load(vehicle.category?.imageUrl).into(findViewById<ImageView>(R.id.vehicle_thumbnail_iv))
    }

    /**
     * Checks run in order: an address for non-install orders, then a signed-in profile, then a
     * payment password; only after all three is the order created.
     */
    private fun submitOrder() {
        // Install orders (type 2) need no address; every other type needs an addressId of 0 or
        // more.
        if (buyType != 2 && addressId < 0) {
            ToastUtils.show(this, "请选择个人收货地址")
            return
        }
        // Without a signed-in profile it returns silently.
        val profile = AccountManager.profile ?: return
        if (!profile.isSetWithdrawPwd) {
            ToastUtils.show(this, "请先设置支付密码")
            // Opens the password setup and stops; the user has to submit again afterwards.
            startActivity(Intent(this, SettingPaymentCodeActivity::class.java))
            return
        }
        // Same mapping as carId: -1 (no vehicle) becomes 0.
        val vehicleId = VehicleHolder.defaultVehicle.id.let { if (it == -1L) 0L else it }
        // Ids go as strings, so an unchosen shop or address is sent as "-1"; the phone is read
        // from its field at this moment.
        OrderApiHelper.createOrder(
            shopId, skus, buyType, "1", redBagId,
            installShopId.toString(), addressId.toString(),
            receiveDate, receiveTime, findViewById<EditText>(R.id.tv_receive_mobile).text.toString(), invoiceType.toString(), shareCode, vehicleId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<NCreateOrder>(this, true) {
                override fun onSuccess(t: NCreateOrder) {
                    loadingDialog?.dismissLater()
                    // The id is kept here and in OrderPayment, with the order-pay type, before
                    // orderUpdate emits, so subscribers of that subject see both already set.
                    transId = t.data.trans_id
                    OrderPayment.transId = transId
                    OrderPayment.payType = OrderPayment.PayType.OrderPay
                    OrderPayment.orderUpdate.onNext(true)
                    showPayMethodDialog(transId)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    e.printStackTrace()
                    ApiManager.showError(e)
                }
            })
    }

    /**
     * Shows the pay methods for totalPrice and maps each choice to placeOrder's type string;
     * balance pay first checks the profile balance and then asks for the password.
     */
    fun showPayMethodDialog(orderId: String) {
        val paymentDialog = PaymentDialog(this, totalPrice)
        paymentDialog.setListener(object : PaymentCallback {
            override fun onMethodSelected(payMethod: PayMethod) {
                when (payMethod) {
                    PayMethod.WeChat -> placeOrder(orderId, "wechat")
                    PayMethod.AliPay -> placeOrder(orderId, "alipay")
                    PayMethod.OfflinePay -> placeOrder(orderId, "offline")
                    PayMethod.BalancePay -> {
                        // Without a signed-in profile, choosing balance does nothing.
                        val profile = AccountManager.profile ?: return
                        // With 5000 in balance and a total of 8000, the toast shows and the method
                        // dialog opens again.
                        if (profile.balance < totalPrice) {
                            ToastUtils.show(this@BuyItNowOrderConfirmActivity, "余额不足,请选择其他支付方式")
                            showPayMethodDialog(orderId)
                            return
                        }
                        // The method list closes before the password popup opens.
                        paymentDialog.popupWindow?.dismiss()
                        val dialog = PasswordPopup(this@BuyItNowOrderConfirmActivity)
                        payDialog = dialog
                        dialog.showPopup()
                        val passwordView = dialog.passwordView
                        passwordView.postDelayed(ActivityPushTask(passwordView, this@BuyItNowOrderConfirmActivity), 500L)
                        passwordView.setOnPasswordChangedListener(object : PasswordInputView.PasswordCompleteListener {
                            override fun onComplete() {
                                // Runs once the password is complete; the typed password goes as
                                // the third argument.
                                placeOrder(orderId, "balance", passwordView.password.toString())
                            }
                        })
                    }
                }
            }

            override fun onPaymentResult(isSuccess: Boolean) {
                // A failed payment asks whether to abandon or continue; success does nothing here.
                if (!isSuccess) {
                    showAbandonPaymentDialog()
                }
            }
        })
        paymentDialog.show()
    }

    /** Asks whether to abandon the payment: leave for the order list, or submit again. */
    fun showAbandonPaymentDialog() {
        // Index 0 marks abandon and 1 continue; BuyItNowDialogClickListener gets the dialog and
        // this activity.
        val dialog = ConfirmDialog(this)
        dialog.setContent("确定放弃本次付款吗？")
        dialog.setNegativeButton("放弃付款", BuyItNowDialogClickListener(dialog, this, 0))
        dialog.setPositiveButton("继续付款", BuyItNowDialogClickListener(dialog, this, 1))
        dialog.show()
    }

    /**
     * Asks the server to pay the order by type ("wechat", "alipay", "balance" or "offline"), then
     * hands off: WeChat gets a PayReq, Alipay runs PaymentTask, balance opens the result page,
     * offline shows a popup. password stays empty for every type but balance in the calls made
     * here.
     */
    fun placeOrder(orderId: String, type: String, password: String = "") {
        OrderApiHelper.unipayOrder(orderId, type, password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<NPlaceOrder>(this, true) {
                override fun onSuccess(t: NPlaceOrder) {
                    loadingDialog?.dismissLater()
                    val data = t.data
                    when (type) {
                        "wechat" -> if (WxApiHolder.wxApi.isWXAppInstalled) {
                            val request = PayReq()
                            request.appId = data.appid
                            request.partnerId = data.mch_id
                            request.prepayId = data.prepay_id
                            // The fixed package value of the WeChat pay request; all other fields
                            // come straight from the server's reply.
                            request.packageValue = "Sign=WXPay"
                            request.nonceStr = data.nonce_str
                            request.timeStamp = data.timestamp
                            request.sign = data.appsign
                            WxApiHolder.wxApi.sendReq(request)
                        } else {
                            ToastUtils.show(this@BuyItNowOrderConfirmActivity, "请先安装微信App")
                        }
                        "alipay" -> if (Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
                                .resolveActivity(packageManager) != null) {
                            // PaymentTask runs on the io scheduler; its result goes to
                            // MenuItemClickListener on the main thread.
                            Single.create(PaymentTask(this@BuyItNowOrderConfirmActivity, data.ali_string, 0))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(MenuItemClickListener(this@BuyItNowOrderConfirmActivity), ErrorConsumers.eventErrorConsumer)
                        } else {
                            ToastUtils.show(this@BuyItNowOrderConfirmActivity, "请先安装支付宝App")
                        }
                        "balance" -> {
                            // Nothing else follows for balance: success opens the result page and
                            // closes this screen.
                            startActivity(Intent(this@BuyItNowOrderConfirmActivity, PayResultActivity::class.java))
                            finish()
                        }
                        "offline" -> PopupDialog(this@BuyItNowOrderConfirmActivity).apply {
                            show()
                            dismissCallback = object : app.recharge.PopupDismissCallback {
                                override fun onDismiss() {
                                    // The order list opens, with an empty type extra, and this
                                    // screen finishes only after the popup is dismissed.
                                    startActivity(Intent(this@BuyItNowOrderConfirmActivity, MyOrderActivity::class.java).putExtra("type", ""))
                                    finish()
                                }
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    e.printStackTrace()
                    ApiManager.showError(e)
                    // After a failed balance payment, the password field is cleared so it can be
                    // typed again.
                    if (type == "balance") {
                        payDialog?.passwordView?.setText("")
                    }
                }
            })
    }

    /**
     * Shows the settlement items; loadPreOrder replaces items as a whole and notifies the adapter
     * itself.
     */
    inner class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        var items: List<Item> = ArrayList()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(parent)

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bind(items[position], position)
        }
    }

    /**
     * Reuses the cart row layout; a missing sku gives a price of 0 and no picture.
     */
    inner class ItemViewHolder(parent: ViewGroup) : InflatingBindableViewHolder<Item>(parent, R.layout.item_cart) {
        override fun bind(item: Item, position: Int) {
            Glide.with(itemView).load(item.sku?.imageUrl).into(itemView.findViewById<RoundedImageView>(R.id.cart_item_thumbnail_iv))
            itemView.findViewById<TextView>(R.id.cart_item_name_tv).text = item.goods?.name
            itemView.findViewById<TextView>(R.id.cart_item_sku_tv).text = item.sku?.name
            itemView.findViewById<TextView>(R.id.cart_item_current_price).text = formatMoney(item.sku?.price ?: 0)
            itemView.findViewById<StrikeTextView>(R.id.cart_item_original_price).apply {
                text = formatMoney(item.sku?.originalPrice ?: 0)
                // The struck price shows only when it is higher: price 80 with original 100 shows
                // it, while equal prices hide it.
                visibility = if ((item.sku?.price ?: 0) < (item.sku?.originalPrice ?: 0)) View.VISIBLE else View.GONE
            }
            // A number of 2 reads "*2".
            itemView.findViewById<TextView>(R.id.cart_item_count_tv).text = "*" + item.number
            // The cart row's flash-sale area is always hidden on this screen.
            itemView.findViewById<View>(R.id.cart_item_seckill_container).visibility = View.GONE
        }
    }

    companion object {
        const val REQUEST_CODE = 0x103

        /** Dead value the result listeners read. */
        const val defaultFlag = 0
    }
}
