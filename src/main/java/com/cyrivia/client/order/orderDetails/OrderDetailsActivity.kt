/*
 * Fetches one order by its transaction id and rebuilds the detail screen from the reply. Each
 * successful response clears the ll_container layout and appends cards in a fixed order: status,
 * header, details, actions, group-buy members, logistics, footer, appraisal. The order's type,
 * status and orderType decide which cards appear. onCreate reads the id from the intent and closes
 * the screen when it is blank. It then subscribes to the two OrderPayment event streams, handing
 * them to OrderLoadCallback, and starts the first load. Replies and events are observed on the
 * main thread, so all view work happens there.
 */
package com.cyrivia.client.order.orderDetails

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedRelativeLayout
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.order.orderApi.NOrderInfo
import com.cyrivia.client.order.orderApi.OrderApiHelper
import com.cyrivia.client.widget.Toolbar
import mivara.bindToLifecycle
import app.order.ui.ActionClickListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.address.AddressClickListener
import app.network.ApiManager
import app.network.LoadingObserver
import app.display.DisplayUtils
import app.order.ui2.GroupMemberGridView
import app.order.ui2.GroupMemberView
import orderview.OrderAddressView
import app.order.ui2.OrderBaseView
import app.order.ui2.OrderCallMerchantView
import app.order.ui2.OrderCardBody
import app.order.ui2.OrderCardFooter
import app.order.ui2.OrderCardHeader
import app.order.ui2.containerView
import app.order.ui2.OrderDeliveryView
import app.order.ui2.OrderDetailView
import app.order.ui2.OrderHeaderView
import app.order.ui2.OrderLoadCallback
import app.order.ui2.OrderLogView
import app.order.ui2.OrderSectionView
import app.order.ui2.OrderStatusView
import app.order.ui2.QrCodeGenerator
import functions.RxFunctions
import io.reactivex.rxjava3.schedulers.Schedulers
import toast.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Registered with ARouter under this path, so other modules open the screen by path; they must put
 * the order id in the trans_id string extra or the screen closes at once.
 */
@Route(path = "/order/orderDetails")
class OrderDetailsActivity : BaseActivity() {

    /**
     * Stays empty until onCreate copies the trans_id extra into it. The load started from onCreate
     * never runs with a blank id, because onCreate finishes first. The value is also shown as the
     * order number and handed to the cancel and copy listeners.
     */
    var transId = ""

    /**
     * Makes the request on an IO thread and builds views on the main thread. Every success first
     * empties the container, so calling this again replaces the cards rather than adding a second
     * set.
     */
    fun loadOrderDetails() {
        // bindToLifecycle ties this request to the activity; the subscription is made before any
        // of the cards below exist.
        OrderApiHelper.orderApi.orderInfo(transId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<NOrderInfo>(this, true) {
                override fun onSuccess(t: NOrderInfo) {
                    // The safe call means nothing happens when the observer has no loading dialog.
                    loadingDialog?.dismissLater()
                    val info = t.data
                    // Every branch below only appends, so this clearing step is what keeps a
                    // repeated load from stacking duplicate cards.
                    findViewById<LinearLayout>(R.id.ll_container).removeAllViews()
                    // The status card is added for every order and is always the first child.
                    findViewById<LinearLayout>(R.id.ll_container).addView(OrderStatusView(this@OrderDetailsActivity).apply { bindOrder(info) })
                    //用户头部信息
                    when (info.type) {
                        "1" -> {
                            // Type 1 header. Name and mobile are joined by five spaces, for
                            // example a name "Lee" and mobile "13800001111" show as "Lee
                            // 13800001111", with the address on its own line.
                            findViewById<LinearLayout>(R.id.ll_container).addView(OrderAddressView(this@OrderDetailsActivity).apply {
                                val tvPersonUserName: TextView = containerView.findViewById(R.id.tv_person_user_name)
                                val tvPersonAddress: TextView = containerView.findViewById(R.id.tv_person_address)
                                tvPersonUserName.text = info.username + "     " + info.mobile
                                tvPersonAddress.text = info.address
                            })
                        }
                        "2" -> {
                            // Type 2 gets a header only for statuses 0, 1, 3 and 5; any other
                            // status leaves this order with no header card.
                            when (info.status) {
                                "0", "1", "3", "5" -> {
                                    findViewById<LinearLayout>(R.id.ll_container).addView(OrderHeaderView(this@OrderDetailsActivity).apply {
                                        val tvUsername: TextView = containerView.findViewById(R.id.tv_user_name)
                                        val tvRepairShopName: TextView = containerView.findViewById(R.id.tv_repair_shop_name)
                                        val tvNavigationRepairShop: TextView = containerView.findViewById(R.id.tv_navigation_repair_shop)
                                        tvUsername.text = info.username + "     " + info.mobile
                                        // receive_business_info may be null, in which case the
                                        // shop name text is set to null and shows nothing.
                                        tvRepairShopName.text = info.receive_business_info?.shop_name
                                        tvNavigationRepairShop.setOnClickListener(ActionClickListener(this, info))
                                    })
                                }
                            }
                        }
                    }
                    //门店自提头部信息
                    when (info.type) {
                        "3" -> {
                            // Type 3 gets this pickup header only when its status is 1; the two
                            // when blocks on type are separate, so types 1 and 2 never reach this
                            // one.
                            when (info.status) {
                                "1" -> {
                                    findViewById<LinearLayout>(R.id.ll_container).addView(OrderCardHeader(this@OrderDetailsActivity).apply {
                                        val tvBusinessAddress: TextView = containerView.findViewById(R.id.tv_business_address)
                                        val tvReceiveTime: TextView = containerView.findViewById(R.id.tv_receive_time)
                                        val tvReceiveMobile: TextView = containerView.findViewById(R.id.tv_receive_mobile)
                                        val tvNavigationBusiness: TextView = containerView.findViewById(R.id.tv_navigation_business)
                                        tvBusinessAddress.text = info.business_info.address
                                        // The suffix for the pickup time: "am" maps to 上午
                                        // (morning), "pm" to 下午 (afternoon), and anything else to
                                        // an empty string. In that last case the text ends with a
                                        // trailing space.
                                        val time: String
                                        time = when (info.self_receive_ampm) {
                                            "am" -> {
                                                "上午"
                                            }
                                            "pm" -> {
                                                "下午"
                                            }
                                            else -> {
                                                ""
                                            }
                                        }
                                        // self_receive_date is treated as seconds and multiplied
                                        // by 1000 for Date's milliseconds. It is then formatted as
                                        // year-month-day in the device's default locale and time
                                        // zone.
                                        tvReceiveTime.text = "${SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(info.self_receive_date * 1000))} $time"
                                        tvReceiveMobile.text = info.mobile
                                        tvNavigationBusiness.setOnClickListener(ActionClickListener(this, info))
                                    })
                                }
                            }
                        }
                    }
                    //订单详情
                    findViewById<LinearLayout>(R.id.ll_container).addView(OrderDetailView(this@OrderDetailsActivity).apply { bindOrder(info) })
                    // The call-merchant card depends only on status (3, 5 or 8), so it appears for
                    // every order type.
                    when (info.status) {
                        "3", "5", "8" -> {
                            findViewById<LinearLayout>(R.id.ll_container).addView(OrderCallMerchantView(this@OrderDetailsActivity).apply { bindOrder(info) })
                        }
                    }
                    //按钮
                    when (info.status) {
                        "0", "1", "9" -> {
                            //支付状态的底部按钮
                            findViewById<LinearLayout>(R.id.ll_container).addView(OrderDeliveryView(this@OrderDetailsActivity).apply {
                                // Statuses 0, 1 and 9 get the call and cancel buttons. The cancel
                                // listener receives only transId, while the call listener receives
                                // the whole order.
                                val tvCallMerchant: TextView = containerView.findViewById(R.id.tv_call_merchants)
                                val tvCancelOrder: TextView = containerView.findViewById(R.id.tv_cancel_order)
                                tvCallMerchant.setOnClickListener(ActionClickListener(info, this))
                                tvCancelOrder.setOnClickListener(ActionClickListener(this, transId))
                            })
                        }
                    }
                    when (info.status) {
                        "2" -> {
                            // Status 2 gets a different footer-style card. Its tv_stroll button
                            // uses AddressClickListener, the same listener class onCreate gives
                            // the toolbar's navigation button.
                            findViewById<LinearLayout>(R.id.ll_container).addView(OrderCardBody(this@OrderDetailsActivity).apply {
                                val tvStroll: TextView = containerView.findViewById(R.id.tv_stroll)
                                val tvCallMerchant: TextView = containerView.findViewById(R.id.tv_call_merchants)
                                tvStroll.setOnClickListener(AddressClickListener(this))
                                tvCallMerchant.setOnClickListener(ActionClickListener(info, this))
                            })
                        }
                    }
                    //拼单
                    if (info.orderType == "groupbuy") {
                        // Member cards only exist for orderType "groupbuy". Status 9 gets the grid
                        // with an invite button. Statuses 1, 3, 5 and 8 get the completed list.
                        // Any other status shows no member card.
                        when (info.status) {
                            "9" -> {
                                findViewById<LinearLayout>(R.id.ll_container).addView(GroupMemberGridView(this@OrderDetailsActivity).apply {
                                    val tvGroupBuyingTitle: TextView = containerView.findViewById(R.id.tv_group_buying_title)
                                    val mRecyclerView: RecyclerView = containerView.findViewById(R.id.recycler_view)
                                    val btnInviteFriend: RoundedTextView = containerView.findViewById(R.id.btn_invite_friend)
                                    // The shortfall is group_size minus the members in ext. For
                                    // example, a group of 5 with 3 members gives 还差2人 (two people
                                    // short). When ext is as large as the group or larger, the
                                    // plain title is used, so a zero or negative count is never
                                    // shown.
                                    if (info.group.ext.size<info.group.group_size){
                                        tvGroupBuyingTitle.text = "拼单进行中(还差${info.group.group_size-info.group.ext.size}人)"
                                    }else{
                                        tvGroupBuyingTitle.text = "拼单进行中"
                                    }
                                    // The horizontal layout manager lays the members out in a
                                    // single row.
                                    mRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                                    // The grid adapter receives the target group size as well as
                                    // the current members.
                                    mRecyclerView.adapter = MemberGridAdapter(info.group.ext, info.group.group_size)
                                    btnInviteFriend.setOnClickListener(ActionClickListener(this, info))
                                })
                            }
                            "1", "3", "5", "8" -> {
                                findViewById<LinearLayout>(R.id.ll_container).addView(GroupMemberView(this@OrderDetailsActivity).apply {
                                    val tvGroupSuccessTitle: TextView = containerView.findViewById(R.id.tv_group_success_title)
                                    val mRecyclerView: RecyclerView = containerView.findViewById(R.id.recycler_view)
                                    // This title is fixed text for success and does not depend on
                                    // the member count.
                                    tvGroupSuccessTitle.text = "拼单成功"
                                    mRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                                    mRecyclerView.adapter = MemberAdapter(info.group.ext)
                                })
                            }
                        }
                    }
                    //物流信息
                    when (info.type) {
                        "1", "2" -> {
                            // Logistics cards need type 1 or 2 and status 3, 5 or 8. Type 3 pickup
                            // orders never get them, and both cards are added together.
                            when (info.status) {
                                "3", "5", "8" -> {
                                    findViewById<LinearLayout>(R.id.ll_container).addView(OrderSectionView(this@OrderDetailsActivity).apply {
                                        val tvExpressCompany: TextView = containerView.findViewById(R.id.tv_title_delivery_company)
                                        val tvReceiveAddress: TextView = containerView.findViewById(R.id.tv_receive_address)
                                        // 手机号中间四位打码
                                        val pattern: Pattern = Pattern.compile("(\\d{3})\\d{4}(\\d{4})")
                                        // The pattern keeps the first three and last four of any
                                        // eleven consecutive digits and stars out the middle four.
                                        // For example, 13812345678 becomes 138****5678. A mobile
                                        // with fewer than eleven digits in a row is left
                                        // unchanged.
                                        val matcher: Matcher = pattern.matcher(info.mobile)
                                        // replaceAll masks every eleven-digit run in the string,
                                        // not only the first one.
                                        val matcherReplace = matcher.replaceAll("\$1****\$2")
                                        val tvExpressOdd: TextView = containerView.findViewById(R.id.tv_express_odd)
                                        val tvExpressOddCopy: TextView = containerView.findViewById(R.id.tv_express_odd_copy)
                                        tvExpressCompany.text = info.express_company
                                        tvExpressOdd.text = info.express_no
                                        // The address line is address, username and masked mobile
                                        // separated by single spaces. The header cards above show
                                        // the mobile unmasked.
                                        tvReceiveAddress.text = info.address + " " + info.username + " " + matcherReplace
                                        tvExpressOddCopy.setOnClickListener(ActionClickListener(this, info))
                                    })
                                    findViewById<LinearLayout>(R.id.ll_container).addView(OrderLogView(this@OrderDetailsActivity).apply {
                                        // The log card is given the whole order before its list is
                                        // set up.
                                        data = info
                                        val mRecyclerView: RecyclerView = containerView.findViewById(R.id.logistics_recycler_view)
                                        // The vertical list is drawn from info.log through
                                        // LogAdapter.
                                        mRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                                        // Nested scrolling is turned off, so the list does not
                                        // scroll on its own inside the page. Fixed size tells the
                                        // RecyclerView that adapter changes do not change its own
                                        // size. It is also made non-focusable, so it does not take
                                        // focus when the page is built.
                                        mRecyclerView.isNestedScrollingEnabled = false
                                        mRecyclerView.setHasFixedSize(true)
                                        mRecyclerView.isFocusable = false
                                        mRecyclerView.adapter = LogAdapter(info.log)
                                    })
                                }
                            }
                        }
                    }
                    //提交时间
                    findViewById<LinearLayout>(R.id.ll_container).addView(OrderCardFooter(this@OrderDetailsActivity).apply {
                        val tvOrderNumber: TextView = containerView.findViewById(R.id.tv_order_number)
                        val tvCreateOrderTime: TextView = containerView.findViewById(R.id.tv_create_order_time)
                        val tvPayWay: TextView = containerView.findViewById(R.id.tv_pay_way)
                        val tvInvoice: TextView = containerView.findViewById(R.id.tv_invoice)
                        val tvServiceCode: TextView = containerView.findViewById(R.id.tv_service_code)
                        val tvOrderNumberCopy: TextView = findViewById(R.id.tv_order_number_copy)
                        // The order number shown is the id from the intent, not a field of the
                        // response.
                        tvOrderNumber.text = transId
                        // create_time is converted from seconds to milliseconds, like the pickup
                        // date, and formatted with time of day.
                        tvCreateOrderTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(info.create_time * 1000))
                        // Known pay_way values map to their Chinese labels. Any other or missing
                        // value shows 未支付 (unpaid).
                        tvPayWay.text = when (info.pay_way) {
                            "alipay" -> "支付宝支付"
                            "wechat" -> "微信支付"
                            "offline" -> "线下支付"
                            "balance" -> "余额支付"
                            "wechat_mini_app" -> "小程序支付"
                            else -> "未支付"
                        }
                        // is_invoice 0 shows no invoice and 1 shows invoice. Any other number
                        // leaves the field blank.
                        tvInvoice.text = when (info.is_invoice) {
                            0 -> "不开发票"
                            1 -> "开发票"
                            else -> ""
                        }
                        // The receive code is always written as text. The type and status checks
                        // below only decide whether its block and QR image are visible.
                        tvServiceCode.text = info.receive_code
                        // The copy listener gets transId, the same value shown as the order number
                        // above.
                        tvOrderNumberCopy.setOnClickListener(ActionClickListener(this, transId))
                        //提货码
                        when (info.type) {
                            "1" -> {
                                // Type 1 always hides the service-code block. Types other than 1,
                                // 2 and 3 leave its visibility as the layout defines it.
                                val mRlServiceCode: LinearLayout = findViewById(R.id.ll_service_code)
                                mRlServiceCode.visibility = View.GONE
                            }
                            "2" -> {
                                // Type 2 has three cases. Status 8 gets a grey QR code with the
                                // used mark shown. Statuses 1, 3 and 5 get a black QR code with
                                // the mark hidden. Statuses 0 and 2 hide the block. Other
                                // statuses, such as 9, leave it as the layout defines it.
                                when (info.status) {
                                    "8" -> {
                                        val mRlServiceCode: LinearLayout = findViewById(R.id.ll_service_code)
                                        mRlServiceCode.visibility = View.VISIBLE
                                        val tvServiceState: TextView = findViewById(R.id.tv_service_state)
                                        val ivServiceQrCode: AppCompatImageView = containerView.findViewById(R.id.iv_service_qr_code)
                                        val ivQrCodeUsed: AppCompatImageView = findViewById(R.id.iv_qr_code_used)
                                        ivQrCodeUsed.visibility = View.VISIBLE
                                        // Every branch passes the same content, 70dp size,
                                        // encoding and option strings to createQrCode. Only the
                                        // label text and the colour differ, grey for status 8 and
                                        // black otherwise.
                                        val bitMap: Bitmap? = QrCodeGenerator.forLabel(tvServiceState, "（专业技师安装完成后出示）").createQrCode(
                                            info.receive_code,
                                            DisplayUtils.dpToPx(this@apply, 70.0f),
                                            DisplayUtils.dpToPx(this@apply, 70.0f),
                                            "UTF-8",
                                            "H",
                                            "0",
                                            Color.parseColor("#B5B5B5")
                                        )
                                        // The bitmap may be null, and setImageBitmap with null
                                        // leaves the image view empty.
                                        ivServiceQrCode.setImageBitmap(bitMap)
                                    }
                                    "1", "3", "5" -> {
                                        val mRlServiceCode: LinearLayout = findViewById(R.id.ll_service_code)
                                        mRlServiceCode.visibility = View.VISIBLE
                                        val tvServiceState: TextView = findViewById(R.id.tv_service_state)
                                        val ivServiceQrCode: AppCompatImageView = containerView.findViewById(R.id.iv_service_qr_code)
                                        val ivQrCodeUsed: AppCompatImageView = findViewById(R.id.iv_qr_code_used)
                                        // Hiding the used mark here keeps it from showing for
                                        // orders that have not reached status 8.
                                        ivQrCodeUsed.visibility = View.GONE
                                        val bitMap: Bitmap? = QrCodeGenerator.forLabel(tvServiceState, "（专业技师安装完成后出示）").createQrCode(
                                            info.receive_code,
                                            DisplayUtils.dpToPx(this@apply, 70.0f),
                                            DisplayUtils.dpToPx(this@apply, 70.0f),
                                            "UTF-8",
                                            "H",
                                            "0",
                                            Color.parseColor("#000000")
                                        )
                                        // Same call as the status 8 branch except for the colour.
                                        ivServiceQrCode.setImageBitmap(bitMap)
                                    }
                                    "0","2" ->{
                                        val mRlServiceCode: LinearLayout = findViewById(R.id.ll_service_code)
                                        // For these statuses the whole block is hidden, so no QR
                                        // code is generated.
                                        mRlServiceCode.visibility = View.GONE
                                    }
                                }
                            }
                            "3" -> {
                                // Type 3 uses the pickup label (到店自取时出示, show when collecting in
                                // store). Status 8 is grey with the used mark, status 1 is black
                                // without it, and statuses 0 and 2 are hidden. Statuses 3, 5 and
                                // others leave the block as the layout defines it.
                                when (info.status) {
                                    "8" -> {
                                        val mRlServiceCode: LinearLayout = findViewById(R.id.ll_service_code)
                                        mRlServiceCode.visibility = View.VISIBLE
                                        val tvServiceState: TextView = findViewById(R.id.tv_service_state)
                                        val ivServiceQrCode: AppCompatImageView = containerView.findViewById(R.id.iv_service_qr_code)
                                        val ivQrCodeUsed: AppCompatImageView = findViewById(R.id.iv_qr_code_used)
                                        ivQrCodeUsed.visibility = View.VISIBLE
                                        val bitMap: Bitmap? = QrCodeGenerator.forLabel(tvServiceState, "（到店自取时出示）").createQrCode(
                                            info.receive_code,
                                            DisplayUtils.dpToPx(this@apply, 70.0f),
                                            DisplayUtils.dpToPx(this@apply, 70.0f),
                                            "UTF-8",
                                            "H",
                                            "0",
                                            Color.parseColor("#B5B5B5")
                                        )
                                        // Same sizes and options as the type 2 codes, so all QR
                                        // images on this screen render at 70dp.
                                        ivServiceQrCode.setImageBitmap(bitMap)
                                    }
                                    "1" -> {
                                        val mRlServiceCode: LinearLayout = findViewById(R.id.ll_service_code)
                                        mRlServiceCode.visibility = View.VISIBLE
                                        val tvServiceState: TextView = findViewById(R.id.tv_service_state)
                                        val ivServiceQrCode: AppCompatImageView = containerView.findViewById(R.id.iv_service_qr_code)
                                        val ivQrCodeUsed: AppCompatImageView = findViewById(R.id.iv_qr_code_used)
                                        // Hidden here, as in the type 2 black-code branch, so only
                                        // status 8 shows the used mark.
                                        ivQrCodeUsed.visibility = View.GONE
                                        val bitMap: Bitmap? = QrCodeGenerator.forLabel(tvServiceState, "（到店自取时出示）").createQrCode(
                                            info.receive_code,
                                            DisplayUtils.dpToPx(this@apply, 70.0f),
                                            DisplayUtils.dpToPx(this@apply, 70.0f),
                                            "UTF-8",
                                            "H",
                                            "0",
                                            Color.parseColor("#000000")
                                        )
                                        ivServiceQrCode.setImageBitmap(bitMap)
                                    }
                                    "0","2" -> {
                                        val mRlServiceCode: LinearLayout = findViewById(R.id.ll_service_code)
                                        // As for type 2, statuses 0 and 2 hide the block without
                                        // building a QR bitmap.
                                        mRlServiceCode.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    })
                    //评价
                    when (info.status) {
                        "8" -> {
                            // The appraisal card shows for status 8 whenever is_appraise is
                            // anything but 1, including 0.
                            if (info.is_appraise != 1) {
                                findViewById<LinearLayout>(R.id.ll_container).addView(OrderBaseView(this@OrderDetailsActivity).apply {
                                    val llAppraiseOrder: RoundedRelativeLayout = containerView.findViewById(R.id.ll_appraise_order)
                                    llAppraiseOrder.setOnClickListener(ActionClickListener(info, this))
                                })
                            }
                        }
                    }
                }

                // The superclass handling runs first, then the stack trace is printed and
                // ApiManager shows the error. The container is not touched, so cards from an
                // earlier successful load stay on screen after a failed reload.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    e.printStackTrace()
                    ApiManager.showError(e)
                }
            })
    }

    /**
     * Sets up the screen, checks the id, subscribes to payment events and starts the first load,
     * in that order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call, including the toolbar lookup on the
        // next lines.
        setContentView(R.layout.activity_order_details)
        setStatusBarColor(Color.parseColor("#ffffff"))
        // The toolbar's navigation button uses the same listener class as the stroll button in the
        // status 2 card.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(AddressClickListener(this))
        // A missing extra becomes an empty string, so the check below covers both a missing and a
        // blank id.
        transId = intent.getStringExtra("trans_id") ?: ""
        // isBlank also rejects an id made only of whitespace. The return stops both event
        // subscriptions and the load from running for such an id.
        if (transId.isBlank()) {
            ToastUtils.show(this, "暂无该订单详情")
            finish()
            return
        }
        // The shared RxFunctions error and completion handlers are passed to both subscriptions
        // below.
        val onErrorMissing = RxFunctions.ON_ERROR_MISSING
        val emptyAction = RxFunctions.EMPTY_ACTION
        // Update events are handed to OrderLoadCallback with DEFAULT_POSITION (0), and refresh
        // events on the next line with 1. Both are subscribed before the first load begins.
        OrderPayment.updateEvents.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).bindToLifecycle(this).subscribe(OrderLoadCallback(this, DEFAULT_POSITION), onErrorMissing, emptyAction)
        OrderPayment.refreshEvents.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).bindToLifecycle(this).subscribe(OrderLoadCallback(this, 1), onErrorMissing, emptyAction)
        // Runs only after transId has passed the blank check.
        loadOrderDetails()
    }

    companion object {
        /**
         * The position handed to the callback for update events; refresh events pass the literal 1
         * instead.
         */
        const val DEFAULT_POSITION = 0
    }


}
