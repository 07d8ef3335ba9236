/*
 * Drives the order confirmation screen, from a parcelled OrderBean to a paid order. onCreate reads
 * the bean and sets up the vehicle, delivery, agreement and price widgets. It then loads pickup
 * days and calls loadPreOrder, which asks the server to settle the cart and fills the item list,
 * red bags and totals. Tapping the create-order button leads, through listeners, to
 * showPayMethodDialog. That dialog calls placeOrder, which asks the server to pay by the chosen
 * method and branches on the method string into WeChat, Alipay, balance or offline handling.
 * Shared fields carry state between these steps: shopId, goodIds, deliveryType and redBagId feed
 * each settlement request, totalPrice is written by loadPreOrder and read by the payment dialog,
 * and payDialog lets a failed balance payment clear the typed password.
 */
package com.cyrivia.client.order

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import app.order.ui.ActionClickListener
import app.order.ui.ConfirmClickListener
import app.order.ui.OrderAddressCallback
import app.order.ui.OrderConfirmActionClickListener
import app.order.ui.OrderConfirmActivityResultCallback
import app.order.ui.OrderConfirmDialogClickListener
import app.order.ui.OrderConfirmShopClickListener
import app.order.ui.PickUpDaysCallback
import app.order.ui.ResultHandler
import app.ui.InflatingBindableViewHolder
import app.vehicle.ui.VehicleHolder
import app.wallet.PasswordPopup
import app.network.ApiManager
import app.network.LoadingObserver
import app.payment.PayMethod
import app.payment.PaymentCallback
import app.payment.PaymentDialog
import app.payment.PaymentEvents
import app.payment.PaymentTask
import app.handler.ActivityPushTask
import app.handler.MenuItemClickListener
import app.dispatch.SpanTextBuilderFactory
import app.util.buildPriceSpan
import app.util.formatMoney
import app.util.SpanTextBuilder
import app.recharge.PopupDialog
import account.TextStyleUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cyrivia.base.AppGlobals
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedImageView
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.coupon.CanUseRedBag
import com.cyrivia.client.coupon.Item
import com.cyrivia.client.coupon.NPreOrder
import com.cyrivia.client.order.orderApi.NPlaceOrder
import com.cyrivia.client.order.orderApi.OrderApiHelper
import com.cyrivia.client.settings.paymentcode.SettingPaymentCodeActivity
import com.cyrivia.client.vehicle.Vehicle
import com.cyrivia.client.web.WebActivity
import com.cyrivia.client.widget.CountDownWidget
import com.cyrivia.client.widget.PasswordInputView
import com.cyrivia.client.widget.StrikeTextView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.umeng.analytics.MobclickAgent
import mivara.bindToLifecycle
import app.system.AppSession
import app.widget.ConfirmDialog
import app.widget.CountDownFinishListener
import app.runtime.ErrorConsumers
import wxcallback.WxApiHolder
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import kotlinx.android.synthetic.main.activity_create_order.*
import app.display.DisplayUtils
import toast.ToastUtils
import camera.ErrorAction

class OrderConfirmActivity : BaseActivity() {
  var addressId = -1
  /**
   * Set from the OrderBean in onCreate before any request; both the settlement request and the
   * pickUpDays request read it.
   */
  var shopId = 0L
  var installShopId = -1L //默认为-1,装配订单时有值
  var selectedCount: Int = 0

  /**
   * Sent with every settlement request. onCreate switches it to 2 for install orders; otherwise it
   * keeps the initial 1 unless a listener changes it.
   */
  var deliveryType = 1 // 配送方式

  /**
   * Sent as the red bag parameter of the settlement request; starts empty, so the first request
   * carries no red bag.
   */
  var redBagId = ""
  /**
   * Comma-joined id list built in onCreate. joinToString's default separator is ", ", so ids 12
   * and 40 become "12, 40".
   */
  var goodIds = ""

  /**
   * Cleared and refilled on each successful settlement, so it only ever holds the latest server
   * list.
   */
  var redBags: MutableList<CanUseRedBag> = ArrayList()

  var receiveName = ""
  var receiveMobile = ""
  var remark = ""

  /**
   * Amount in hundredths, as the /100 and %100 split in loadPreOrder shows. It stays 0 until the
   * first settlement succeeds and is passed to PaymentDialog and the balance check.
   */
  var totalPrice = 0
  var pickUpDays = 0
  var transId = ""

  var vehicleId = 0L

  lateinit var adapter: OrderItemAdapter

  /**
   * Holds the most recent balance password popup so placeOrder's error path can clear its input.
   */
  var payDialog: PasswordPopup? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_create_order)
    toolbar.setNavigationOnClickListener(ConfirmClickListener(this, 0))

    // The launching intent must carry a parcelable "orderBean"; the !! throws if it is absent.
    val orderBean = intent.getParcelableExtra<OrderBean>("orderBean")!!

    shopId = orderBean.shopId
    // Each id goes through toLong() before toString(), so a fractional value is truncated, e.g.
    // 12.0 becomes "12".
    goodIds = orderBean.goodIds.joinToString { it.toLong().toString() }

    //设置车辆信息
    val carCount = AccountManager.profile!!.userCarCount
    // Exactly one of the two rows is visible: car info when the profile has at least one car, the
    // add-car row otherwise. The profile read just above must be non-null or it throws.
    rl_car_info.visibility = if (carCount > 0) View.VISIBLE else View.GONE
    ll_add_car.visibility = if (carCount <= 0) View.VISIBLE else View.GONE

    if (carCount > 0) {
      // An id of -1 means there is no default vehicle, so the car row stays without vehicle data
      // and vehicleId keeps 0.
      if (VehicleHolder.defaultVehicle.id != -1L) {
        updateVehicleView(VehicleHolder.defaultVehicle)
      }
    }

    // Launchers come from registerForActivityResult, which AndroidX requires to be called before
    // the activity reaches STARTED. That is why all three are created here in onCreate. Each gets
    // its own callback index so results can be told apart.
    ll_add_car.setOnClickListener(OrderConfirmActionClickListener(registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(), OrderConfirmActivityResultCallback(this, 0)), this, 1))

    rl_car_info.setOnClickListener(OrderConfirmActionClickListener(registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(), OrderConfirmActivityResultCallback(this, 1)), this, 2))

    tv_logistics.setOnClickListener(ConfirmClickListener(this, 5))
    tv_yourself.setOnClickListener(ConfirmClickListener(this, 6))

    rl_logistics_person.setOnClickListener(OrderConfirmActionClickListener(registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(), OrderConfirmActivityResultCallback(this, 2)), this, 3))

    tv_receive_time.setOnClickListener(ConfirmClickListener(this, 7))
    tv_receive_mobile_edit.setOnClickListener(ConfirmClickListener(this, 1))

    // The same registration rule applies here; ResultHandler keeps the OrderBean to handle the
    // result of the repair-shop pick.
    findViewById<TextView>(R.id.tv_repair_shop_name).setOnClickListener(
      OrderConfirmActionClickListener(registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ResultHandler(orderBean, this) as ActivityResultCallback<ActivityResult>), this, 0))

    // Builds a two-span line: a grey prefix, then an orange clickable title. A tap opens
    // WebActivity with the delivery agreement URL from systemInfo, or an empty string when
    // systemInfo is null.
    findViewById<TextView>(R.id.tv_repair_shop_agreement).let {
      SpanTextBuilder(it)
        .newSpan()
        .setStyle(0)
        .setText("同意并接受")
        .setColor(Color.parseColor("#333333"))
        .newSpan()
        .setStyle(0)
        .setText("《配送到店服务协议》")
        .setColor(Color.parseColor("#EE761C"))
        .clickable(object : ClickableSpan() {
          override fun onClick(widget: View) {
            startActivity(WebActivity.createIntent(this@OrderConfirmActivity, AppSession.systemInfo?.deliveryAgreement ?: ""))
          }

          // Runs super first, then recolours the link paint, so the title keeps its orange colour
          // instead of the default link styling.
          override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            TextStyleUtil.applyColorAndUnderline("#EE761C", ds, false)
          }
        }).build()
    }

    // Same two-span pattern, linking to the express agreement URL.
    findViewById<TextView>(R.id.tv_person_agreement).let {
      SpanTextBuilder(it)
        .newSpan()
        .setStyle(0)
        .setText("同意并接受")
        .setColor(Color.parseColor("#333333"))
        .newSpan()
        .setStyle(0)
        .setText("《物流配送协议》")
        .setColor(Color.parseColor("#EE761C"))
        .clickable(object : ClickableSpan() {
          override fun onClick(widget: View) {
            startActivity(WebActivity.createIntent(this@OrderConfirmActivity, AppSession.systemInfo?.expressAgreement ?: ""))
          }

          override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            TextStyleUtil.applyColorAndUnderline("#EE761C", ds, false)
          }
        }).build()
    }

    // Same two-span pattern, linking to the pickup agreement URL.
    findViewById<TextView>(R.id.tv_receive_agreement).let {
      SpanTextBuilder(it)
        .newSpan()
        .setStyle(0)
        .setText("同意并接受")
        .setColor(Color.parseColor("#333333"))
        .newSpan()
        .setStyle(0)
        .setText("《到店自取服务协议》")
        .setColor(Color.parseColor("#EE761C"))
        .clickable(object : ClickableSpan() {
          override fun onClick(widget: View) {
            startActivity(WebActivity.createIntent(this@OrderConfirmActivity, AppSession.systemInfo?.pickupAgreement ?: ""))
          }

          override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            TextStyleUtil.applyColorAndUnderline("#EE761C", ds, false)
          }
        }).build()
    }

    ll_discounts_fee.setOnClickListener(ConfirmClickListener(this, 2))
    ll_invoice.setOnClickListener(ConfirmClickListener(this, 3))

    tv_create_order.setOnClickListener(ConfirmClickListener(this, 4))

    // Vertical, non-reversed list of the settled items.
    commodity_recycler_view.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this,
      RecyclerView.VERTICAL, false)

    // Created empty; loadPreOrder replaces its items after the first successful settlement.
    adapter = OrderItemAdapter()
    commodity_recycler_view.adapter = adapter

    /**
     * 是否是配装订单
     * true:配装订单
     * false:普通订单
     */
    if (orderBean.isInstall) {
      // Install order: delivery type 2, the repair-shop block and install fee row are shown, and
      // the normal delivery options are hidden. installationInfo and installShop must be non-null
      // here or the !! calls throw.
      deliveryType = 2
      ll_distribution_info.visibility = View.GONE
      rl__repair_shop.visibility = View.VISIBLE
      rl_store_receive.visibility = View.GONE
      rl_logistics_person.visibility = View.GONE

      findViewById<TextView>(R.id.tv_user_name).text =
        "${orderBean.installationInfo!!.name}     ${orderBean.installationInfo!!.mobile}"

      findViewById<TextView>(R.id.tv_repair_shop_name).text = orderBean.installShop!!.name

      // Replaces the -1 default only for install orders.
      installShopId = orderBean.installShop!!.id
      findViewById<TextView>(R.id.tv_navigation_repair_shop).setOnClickListener(ActionClickListener(orderBean, this))

      ll_install_fee.visibility = View.VISIBLE
    } else {
      // Normal order: addresses load on the io scheduler and are handed to OrderAddressCallback on
      // the main thread. bindToLifecycle ties the subscription to this activity.
      ll_distribution_info.visibility = View.VISIBLE

      ApiManager.addressApi.listAddresses()
        .map { it.addressList }
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        .bindToLifecycle(this)
        .subscribe(OrderAddressCallback(this))

      // Prefills the receiver phone with the profile's mobile number.
      val phoneEt = findViewById<EditText>(R.id.tv_receive_mobile)
      phoneEt.setText(AccountManager.profile?.mobile)

      ll_install_fee.visibility = View.GONE
    }

    //下单后的支付回调
    PaymentEvents.paymentResult.bindToLifecycle(this)
      .subscribe(MenuItemClickListener(this), ErrorConsumers.eventErrorConsumer, functions.RxFunctions.EMPTY_ACTION)

    /**
     * 获取有效时间
     */
    OrderApiHelper.pickUpDays(shopId)
      .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
      .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
      .bindToLifecycle(this)
      .subscribe(PickUpDaysCallback(this))

    // Called last, after shopId, goodIds and deliveryType have their final values, because the
    // settlement request reads them.
    loadPreOrder()
  }

  /**
   * Requests cart settlement with the current shop, goods, delivery type and red bag, and redraws
   * the prices from the reply. It runs from onCreate and again whenever a flash-sale countdown
   * finishes, so every success overwrites the earlier state.
   */
  fun loadPreOrder() {
    OrderApiHelper.orderApi.settlementShopCart(shopId, goodIds, deliveryType, redBagId)
      .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
      .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
      .bindToLifecycle(this)
      .subscribe(object : LoadingObserver<NPreOrder>(this, true) {
        // super.onError runs first, then the trace is printed and ApiManager shows the error; no
        // widget is changed on failure.
        override fun onError(e: Throwable) {
          super.onError(e)
          e.printStackTrace()
          ApiManager.showError(e)
        }

        override fun onSuccess(data: NPreOrder) {
          // The loading dialog is dismissed via dismissLater before the views are filled.
          loadingDialog?.dismissLater()

          //订单优惠
          redBags.clear()
          redBags.addAll(data.data.canUseRedBag)

          // The adapter's list is swapped for the server list and fully redrawn, since row counts
          // and contents can change between settlements.
          adapter.run {
            items.clear()
            items = data.data.items
            notifyDataSetChanged()
          }

          // Only the empty case is handled here; a non-empty list leaves the discount text as it
          // was.
          if (redBags.isEmpty()) {
            findViewById<TextView>(R.id.tv_discounts_fee).apply {
              text = "暂无可用红包"
              setTextColor(Color.parseColor("#333333"))
            }
          }

          //门店信息
          findViewById<TextView>(R.id.tv_business_name).text = data.data.shopInfo.name
          // The listener receives the whole settlement reply; index 0 is for the shop name and 1
          // for the navigation button below.
          findViewById<TextView>(R.id.tv_business_name).setOnClickListener(OrderConfirmShopClickListener(this@OrderConfirmActivity, data, 0))

          //收货地址
          findViewById<TextView>(R.id.tv_receive_address).text = data.data.shopInfo.name
          findViewById<TextView>(R.id.tv_navigation_receive).setOnClickListener(OrderConfirmShopClickListener(this@OrderConfirmActivity, data, 1))

          //商品费用
          findViewById<TextView>(R.id.tv_goods_total_fee).text = buildPriceSpan(data.data.goods_total_fee,
            DisplayUtils.dpToPx(12F), DisplayUtils.dpToPx(16F), DisplayUtils.dpToPx(12F))

          //安装费
          findViewById<TextView>(R.id.tv_install_fee).text =
            formatMoney(data.data.installation_cost_total)

          //优惠
          SpanTextBuilderFactory.create(findViewById(R.id.tv_total_money))
            .setStyle(0)
            .setText("已优惠 ")
            .setFontSize(12)
            .setBold(true)
            .setColor(Color.parseColor("#333333"))
            .newSpan()
            .setStyle(0)
            .setText(formatMoney(data.data.redbag_fee))
            .setFontSize(12)
            .setBold(true)
            .setColor(Color.parseColor("#EE761C"))
            .newSpan()
            .setStyle(0)
            .setText("  合计：")
            .setFontSize(12)
            .setBold(true)
            .setColor(Color.parseColor("#333333"))
            .newSpan()
            .setStyle(0)
            .setText(formatMoney(data.data.total_price))
            .setFontSize(14)
            .setBold(true)
            .setColor(Color.parseColor("#333333"))
            .build()

          // Splits the total by integer arithmetic into yuan and a zero-padded remainder: 12345
          // shows as "123" then ".45", and 5 shows as "0" then ".05". The same total_price is then
          // stored in totalPrice for the payment step.
          SpanTextBuilder(findViewById(R.id.tv_total_price))
            .append("共" + data.data.items.size + "件，")
            .setFontSize(14)
            .setBold(true)
            .setColor(Color.parseColor("#999999"))
            .newSpan()
            .setStyle(0)
            .setText("合计¥")
            .setFontSize(15)
            .setBold(true)
            .setColor(Color.parseColor("#333333"))
            .append("" + data.data.total_price / 100)
            .setFontSize(19)
            .setBold(true)
            .setColor(Color.parseColor("#EE761C"))
            .append(".${String.format(Locale.getDefault(), "%02d", data.data.total_price % 100)}")
            .setFontSize(16)
            .setBold(true)
            .setColor(Color.parseColor("#EE761C"))
            .build()

          //记录总价
          totalPrice = data.data.total_price
        }
      })
  }

  /**
   * Binds settled items to rows; loadPreOrder owns and replaces the items list.
   */
  inner class OrderItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: MutableList<Item> = ArrayList()

    override fun getItemCount(): Int {
      return items.size
    }

    /**
     * The cast holds because onCreateViewHolder only creates OrderItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      (holder as OrderItemViewHolder).bindItem(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return OrderItemViewHolder(parent)
    }
  }

  /**
   * Row holder inflating item_cart; bind and bindItem fill the same views.
   */
  inner class OrderItemViewHolder(parent: ViewGroup) : InflatingBindableViewHolder<Item>(
    parent, R.layout.item_cart) {

    /**
     * Ignores position and delegates to bindItem.
     */
    override fun bind(model: Item, position: Int) {
      bindItem(model)
    }

    fun bindItem(model: Item) {
      // sku and goods must be non-null for every item, or the !! calls throw.
      Glide.with(this@OrderConfirmActivity).load(model.sku!!.imageUrl).apply(
        RequestOptions().transform(RoundedCorners(DisplayUtils.dpToPx(3f))))
        .into(itemView.findViewById<RoundedImageView>(R.id.cart_item_thumbnail_iv))

      itemView.findViewById<TextView>(R.id.cart_item_name_tv).text = model.goods!!.name

      itemView.findViewById<TextView>(R.id.cart_item_sku_tv).text = model.sku!!.name

      // Prices are in hundredths: 1999 becomes 19.99 before it is passed to money_format.
      itemView.findViewById<TextView>(R.id.cart_item_current_price).text = AppGlobals.context.getString(
        R.string.money_format, model.sku!!.price / 100.0
      )

      // The struck-through original price shows only when the current price is lower, e.g. 1999
      // against 2999.
      itemView.findViewById<StrikeTextView>(R.id.cart_item_original_price).visibility = if (model.sku!!.price < model.sku!!.originalPrice) View.VISIBLE else View.GONE
      itemView.findViewById<StrikeTextView>(R.id.cart_item_original_price).text = AppGlobals.context.getString(
        R.string.money_format, model.sku!!.originalPrice / 100.0)

      // Quantity with a "*" prefix, e.g. "*2".
      itemView.findViewById<TextView>(R.id.cart_item_count_tv).text = "*" + model.number

      // A positive endTime marks a flash-sale item. When its countdown ends the whole settlement
      // reloads, so prices and totals reflect the ended sale.
      if (model.endTime > 0) {
        //秒杀
        val seckillContainer = itemView.findViewById<LinearLayout>(R.id.cart_item_seckill_container)
        seckillContainer.visibility = View.VISIBLE

        val countDown = itemView.findViewById<CountDownWidget>(R.id.cart_item_seckill_countdown)
        countDown.setCountDown(model.endTime)
        countDown.setBackgroundColor(Color.parseColor("#141414"))
        countDown.setTextColor(Color.parseColor("#FFFFFF"))
        countDown.countDownFinish = object : CountDownFinishListener {
          override fun onFinish() {
            loadPreOrder()//倒计时结束后重新获取订单信息
          }
        }
      } else {
        // Recycled rows may have shown a countdown before, so the container is hidden explicitly
        // for non-sale items.
        val seckillContainer = itemView.findViewById<LinearLayout>(R.id.cart_item_seckill_container)
        seckillContainer.visibility = View.GONE
      }
    }
  }

  /**
   * Shows the vehicle's category image, model and plate, with the same drawable as placeholder and
   * error image. It also records the id as vehicleId.
   */
  fun updateVehicleView(vehicle: Vehicle) {
    Glide.with(this)
      .load(vehicle.category?.imageUrl ?: "")
      .apply(RequestOptions().placeholder(R.drawable.polyline_map_closed)
        .error(R.drawable.polyline_map_closed)
      )
      .apply(RequestOptions().placeholder(R.drawable.polyline_map_closed)
        .error(R.drawable.polyline_map_closed)
      )
      .into(findViewById<ImageView>(R.id.vehicle_thumbnail_iv))
    findViewById<TextView>(R.id.vehicle_name_tv).text = vehicle.modelName
    findViewById<TextView>(R.id.vehicle_plate_number_tv).text = vehicle.plateNumber
    vehicleId = vehicle.id
  }

  /**
   * Shows the payment picker for an order id. The local method tracks the last choice so
   * onPaymentResult can skip the abandon prompt for balance payments, whose password popup has its
   * own dismiss handling.
   */
  fun showPayMethodDialog(orderId: String) {
    var method = PayMethod.WeChat

    val paymentDialog = PaymentDialog(this, totalPrice)
    paymentDialog.setListener(object : PaymentCallback {
      override fun onMethodSelected(payMethod: PayMethod) {
        when (payMethod) {
          PayMethod.WeChat -> {
            method = PayMethod.WeChat
            placeOrder(orderId, "wechat")
          }
          PayMethod.AliPay -> {
            method = PayMethod.AliPay
            placeOrder(orderId, "alipay")
          }
          PayMethod.OfflinePay -> {
            method = PayMethod.OfflinePay
            placeOrder(orderId, "offline")
          }
          PayMethod.BalancePay -> {
            method = PayMethod.BalancePay

            // Balance payment needs a loaded profile; without one this throws.
            val profile = AccountManager.profile
              ?: throw IllegalStateException("This shouldn't happen")
            // Compares the profile balance with the settled totalPrice; both must be set for the
            // check to be meaningful.
            if (profile.balance >= totalPrice) {
              if (profile.isSetWithdrawPwd) {
                // The picker popup is closed before the password popup opens, so only one is on
                // screen.
                paymentDialog.popupWindow?.dismiss()
                //show password input dialog
                val dialog = PasswordPopup(this@OrderConfirmActivity)
                payDialog = dialog

                dialog.showPopup()
                // Dismissing the password popup asks whether to abandon the payment.
                dialog.dismissCallback = object : PasswordPopup.PopupDismissCallback {
                  override fun onDismiss() {
                    showAbandonPaymentDialog(this@OrderConfirmActivity)
                  }
                }
                //监听输入的密码
                val passwordView = dialog.passwordView

                // Runs ActivityPushTask against the password view 500 ms after posting.
                passwordView.postDelayed(ActivityPushTask(passwordView, this@OrderConfirmActivity), 500L)

                // A complete password sends the balance payment with that password; a failure
                // clears the field through placeOrder's error path.
                passwordView.setOnPasswordChangedListener(object : PasswordInputView.PasswordCompleteListener {
                  override fun onComplete() {
                    val password = passwordView.password.toString()
                    placeOrder(orderId, "balance", password)
                  }
                })
              } else {
                // No payment password is set yet, so the user is sent to the setting screen
                // instead of paying.
                ToastUtils.show(this@OrderConfirmActivity, "请先设置支付密码")
                startActivity(Intent(this@OrderConfirmActivity,
                  SettingPaymentCodeActivity::class.java))
              }
            } else {
              // Insufficient balance reopens a fresh picker for the same order so another method
              // can be chosen.
              ToastUtils.show(this@OrderConfirmActivity, "余额不足,请选择其他支付方式")
              showPayMethodDialog(orderId)
            }
          }
        }
      }

      // An unsuccessful non-balance payment asks whether to abandon it.
      override fun onPaymentResult(success: Boolean) {
        if (!success && method != PayMethod.BalancePay) {
          showAbandonPaymentDialog(this@OrderConfirmActivity)
        }
      }
    })
    paymentDialog.show()
  }

  /**
   * The type string is both sent to the server and used to pick the success branch; password stays
   * empty for every method except balance.
   */
  fun placeOrder(orderId: String, type: String, password: String = "") {

    OrderApiHelper.unipayOrder(orderId, type, password)
      .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
      .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
      .bindToLifecycle(this)
      .subscribe(object : LoadingObserver<NPlaceOrder>(this, true){

        override fun onError(e: Throwable) {
          super.onError(e)
          e.printStackTrace()
          ApiManager.showError(e)
          // After a failed balance payment the last password popup's input is cleared for a retry.
          if (type == "balance") {
            if (payDialog != null) {
              payDialog!!.passwordView.setText("")
            }
          }
        }

        override fun onSuccess(data: NPlaceOrder) {
          loadingDialog?.dismissLater()

          when (type) {
            "wechat" -> {
              // Copies the server's prepay fields into a WeChat PayReq; "Sign=WXPay" is the fixed
              // package value the WeChat SDK expects. Without the WeChat app only a toast is
              // shown.
              val weChat = data.data
              if (WxApiHolder.wxApi.isWXAppInstalled) {
                val request = PayReq()
                request.appId = weChat.appid
                request.partnerId = weChat.mch_id
                request.prepayId = weChat.prepay_id
                request.packageValue = "Sign=WXPay"
                request.nonceStr = weChat.nonce_str
                request.timeStamp = weChat.timestamp
                request.sign = weChat.appsign
                WxApiHolder.wxApi.sendReq(request)
              } else {
                ToastUtils.show(this@OrderConfirmActivity, "请先安装微信App")
              }
            }
            "alipay" -> {
              val alipay = data.data
              // Checks that some app handles the alipays scheme before starting PaymentTask. The
              // task runs on the io scheduler and its result goes to MenuItemClickListener on the
              // main thread.
              val uri = Uri.parse("alipays://platformapi/startApp")
              val intent = Intent(Intent.ACTION_VIEW, uri)
              if (intent.resolveActivity(packageManager) != null) {
                io.reactivex.rxjava3.core.Single.create(
                  PaymentTask(
                    this@OrderConfirmActivity,
                    alipay.ali_string,
                    0
                  )
                ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                  .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                  .subscribe(MenuItemClickListener(this@OrderConfirmActivity), ErrorConsumers.eventErrorConsumer)
              } else {
                ToastUtils.show(
                  this@OrderConfirmActivity,
                  "请先安装支付宝App"
                )
              }
            }
            "balance" -> {
              // Balance payment is complete once the server succeeds, so the result screen opens
              // and this activity closes.
              startActivity(Intent(this@OrderConfirmActivity, PayResultActivity::class.java))
              finish()
            }
            "offline" -> {
              // This local payDialog shadows the field; only the balance flow uses the field.
              val payDialog = PopupDialog(this@OrderConfirmActivity)
              payDialog.show()
              payDialog.dismissCallback = OfflinePayDismissCallback(this@OrderConfirmActivity)
            }
          }

          //友盟统计
          val map = HashMap<String, Any>()
          // Logged after every successful response, whatever the method; the profile must be
          // non-null.
          map["user_id"] = "用户ID: ${AccountManager.profile!!.id}"
          MobclickAgent.onEventObject(AppGlobals.context, "pay2_click", map)
        }

      })

  }

  companion object {
    const val defaultFlag = 0
    const val DEFAULT_VALUE = 0

    /**
     * Confirm dialog asking whether to abandon payment; listener index 0 handles the negative
     * button and 1 the positive button.
     */
    fun showAbandonPaymentDialog(activity: OrderConfirmActivity) {
      val dialog = ConfirmDialog(activity)
      dialog.setContent("确定放弃本次付款吗？")
      dialog.setNegativeButton("放弃付款", OrderConfirmDialogClickListener(dialog, activity, 0))
      dialog.setPositiveButton("继续付款", OrderConfirmDialogClickListener(dialog, activity, 1))
      dialog.show()
    }
  }
}
