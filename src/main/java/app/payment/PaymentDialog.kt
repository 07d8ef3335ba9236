/*
 * Bottom popup for choosing how to pay a price given in cents. show() dims the host Activity
 * window, inflates dialog_payment, fills in the total and the signed-in user's balance, toggles
 * the optional rows and a countdown, and hands every clickable view to a PaymentOptionListener
 * tagged with its own index. Callers can read popupWindow, listener and dismissing directly, and
 * PopupDismissListener and PaymentDialogFinishListener receive the dialog itself to act on it.
 */
package app.payment

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.dispatch.PopupUtils
import com.cyrivia.base.AppGlobals
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.widget.PayCountDownWidget

/**
 * 付款
 */
class PaymentDialog(context: Context?, priceCent: Int) {
    private val inflate: LayoutInflater
    lateinit var popView: View
    @JvmField
    var popupWindow: PopupWindow? = null
    /**
     * Must be an Activity, since setWindowAlpha casts it to reach the window.
     */
    private val context: Context?
    @JvmField
    var listener: PaymentCallback? = null
    private val priceCent // 总费用数目
            : Int
    @JvmField
    var dismissing = false

    /**
     * 显示支付页面
     *
     * @param balanceEnabled 是否启用余额支付
     * @param offlineEnabled 是否启用线下支付
     */
    @JvmOverloads
    fun show(
        balanceEnabled: Boolean = true, offlineEnabled: Boolean = true,
        countDownEnabled: Boolean = false, countDownMillis: Long = 0
    ) {
        // Dismisses a popup left from an earlier show() so only the newest one stays open; the
        // field is then replaced.
        if (popupWindow != null) {
            popupWindow!!.dismiss()
        }

        // 让背景颜色变暗
        setWindowAlpha(0.5f)
        popView = inflate.inflate(R.layout.dialog_payment, null)
        popupWindow = PopupWindow(
            popView,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // 点其他地方消失
        popupWindow!!.isFocusable = true
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.isTouchable = true
        PopupUtils.setup(popupWindow)
        popupWindow!!.animationStyle = R.style.MenuBottomPopAnim
        popupWindow!!.showAtLocation(popView, Gravity.BOTTOM, 0, 0)

        //popWindow消失监听方法
        popupWindow!!.contentView = popView
        popupWindow!!.setOnDismissListener(PopupDismissListener(this))
        popView.findViewById<ImageView>(R.id.back)
            .setOnClickListener(PaymentOptionListener(this, 0))
        // The countdown row is hidden unless enabled; when shown, its finish callback dismisses
        // this popup through PaymentDialogFinishListener.
        val countDown = popView.findViewById<PayCountDownWidget>(R.id.pay_countdown)
        countDown.visibility = if (countDownEnabled) View.VISIBLE else View.GONE
        if (countDownEnabled) {
            // 设置倒计时
            countDown.setCountDown(countDownMillis)
            countDown.countDownFinish = PaymentDialogFinishListener(this)
        }
        val balanceContainer = popView
            .findViewById<LinearLayout>(R.id.balance_payment_container)
        balanceContainer.visibility = if (balanceEnabled) View.VISIBLE else View.GONE
        val offlineContainer = popView
            .findViewById<LinearLayout>(R.id.offline_payment_container)
        offlineContainer.visibility = if (offlineEnabled) View.VISIBLE else View.GONE
        // 概要信息
        val totalPrice = popView.findViewById<TextView>(R.id.total_price)
        // Cents become currency units before formatting, e.g. 1999 is passed to money_format as
        // 19.99.
        totalPrice.text = AppGlobals.context.getString(
            R.string.money_format, priceCent / 100.0
        )
        // Requires a signed-in profile; a null profile throws IllegalStateException, by which
        // point the popup is already on screen.
        val profile = AccountManager.profile
            ?: throw IllegalStateException("This shouldn't happen")
        val tvBalance = popView.findViewById<TextView>(R.id.tv_balance)
        // Balance is also held in cents, so 500 is passed as 5.0, and the formatted text is
        // wrapped in parentheses.
        tvBalance.text = '('.toString() + AppGlobals.context.getString(
            R.string.money_format, profile.balance / 100.0
        ) + ')'
        // Each index tells the shared listener type which view was tapped: 0 back, 1 WeChat, 2
        // Alipay, 3 offline, 4 balance, 5 pay button.
        popView.findViewById<LinearLayout>(R.id.wechat_payment_container)
            .setOnClickListener(PaymentOptionListener(this, 1))
        popView.findViewById<LinearLayout>(R.id.ali_payment_container)
            .setOnClickListener(PaymentOptionListener(this, 2))
        offlineContainer.setOnClickListener(PaymentOptionListener(this, 3))
        balanceContainer.setOnClickListener(PaymentOptionListener(this, 4))
        popView.findViewById<RoundedTextView>(R.id.pay)
            .setOnClickListener(PaymentOptionListener(this, 5))
    }

    //背景变暗
    fun setWindowAlpha(f: Float) {
        // Fades the whole Activity window to alpha f and turns on dimming behind it at full
        // strength; show() calls this with 0.5.
        val params = (context as Activity).window.attributes
        params.alpha = f //0.0-1.0
        params.dimAmount = 1f //0.0-1.0
        (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        (context as Activity).window.attributes = params
    }

    fun setListener(listener: PaymentCallback) {
        this.listener = listener
    }

    init {
        inflate = LayoutInflater.from(context)
        this.context = context
        this.priceCent = priceCent
    }
}
