/*
 * Shows a list of RedPicket coupons in a popup over the host activity. CouponAdapter inflates each
 * row, finds its child views and wraps them in a CouponViewHolder, which writes the coupon's
 * price, name and validity dates into those views. setWindowAlpha dims or restores the activity
 * window, and DismissListener sets it back to fully opaque when the PopupWindow closes. The inner
 * classes reach the outer instance for the activity.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import app.display.DisplayUtils
import app.listener.ClickActionListener
import app.widget.SpanItem
import app.widget.SpannableBuilder
import app.ui.BindableViewHolder
import app.viewbinding.UpdateDialogBinding
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.wallet.walletApi.RedPicket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CouponPopup(val activity: BaseActivity) {
    /**
     * This must be assigned before it is first read; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RedPacketPopupBinding

    /**
     * The holder's item view is altRoot when rootIndex is 5 and root otherwise, and that choice is
     * fixed when the holder is built.
     */
    inner class CouponViewHolder(private val itemBinding: UpdateDialogBinding) :
        BindableViewHolder<RedPicket>(
            when (itemBinding.rootIndex) {
                5 -> itemBinding.altRoot
                else -> itemBinding.root
            }
        ) {

        // Every view touched here is overwritten on each call, so a reused row keeps nothing from
        // the coupon it showed before.
        fun bindCoupon(model: RedPicket) {
            val priceView = itemBinding.priceView as TextView
            val faceValue = model.face_value
            val symbolSize = DisplayUtils.dpToPx(16f)
            val yuanSize = DisplayUtils.dpToPx(24f)
            val centSize = DisplayUtils.dpToPx(16f)
            val priceBuilder = SpannableBuilder()
            val symbolItem = SpanItem("¥")
            symbolItem.setTextSize(symbolSize)
            priceBuilder.append(symbolItem)
            // face_value is split by integer division and remainder. For example, 1234 gives "12"
            // here and ".34" below, and 5 gives "0" and ".05". The whole part is drawn at 24dp,
            // and the symbol and fraction at 16dp.
            val yuanItem = SpanItem((faceValue / 100).toString())
            yuanItem.setTextSize(yuanSize)
            priceBuilder.append(yuanItem)
            val centItem = SpanItem(
                String.format(
                    Locale.getDefault(),
                    ".%02d",
                    *arrayOf(faceValue % 100)
                )
            )
            centItem.setTextSize(centSize)
            priceBuilder.append(centItem)
            priceView.text = priceBuilder.text
            (itemBinding.nameView as TextView).text = model.name
            // start_time and end_time are multiplied by 1000 because Date takes milliseconds, so
            // the fields are read as seconds.
            val startDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(model.start_time * 1000))
            val endDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(model.end_time * 1000))
            (itemBinding.timeView as TextView).text = startDate + "至" + endDate
            (itemBinding.useButton as TextView).isSelected = false
            (itemBinding.useButton as TextView).text = "立即使用"
            // The whole row takes the click, not only the use button, and the listener receives
            // both this popup and the coupon.
            itemView.setOnClickListener(ClickActionListener(this@CouponPopup, model))
        }

        // payload is ignored, so every bind redraws the full row.
        override fun bind(model: RedPicket, payload: Int) {
            bindCoupon(model)
        }

    }

    inner class CouponAdapter : RecyclerView.Adapter<CouponViewHolder>() {
        var coupons: List<RedPicket> = ArrayList()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
            val view: View = activity.layoutInflater.inflate(2131427571, parent, false)
            // Look up the item's child views; the first missing one is reported by id.
            var missingId = 2131231014
            val amountView = ViewBindings.findChildViewById(view, 2131231014) as TextView?
            if (amountView != null) {
                // missingId is moved forward before each lookup. When a lookup returns null, the
                // exception therefore names that exact view; for example, if only the third view
                // is absent, the third id is reported.
                missingId = 2131231015
                val amountLayout = ViewBindings.findChildViewById(view, 2131231015) as LinearLayout?
                if (amountLayout != null) {
                    missingId = 2131231017
                    val actionView = ViewBindings.findChildViewById(view, 2131231017) as TextView?
                    if (actionView != null) {
                        missingId = 2131232059
                        val nameView = ViewBindings.findChildViewById(view, 2131232059) as TextView?
                        if (nameView != null) {
                            missingId = 2131232060
                            val timeView = ViewBindings.findChildViewById(view, 2131232060) as TextView?
                            if (timeView != null) {
                                // This is reached only when all five child views exist. The
                                // inflated root must be a RelativeLayout, or the cast throws
                                // ClassCastException.
                                return CouponViewHolder(
                                    UpdateDialogBinding(
                                        view as RelativeLayout,
                                        amountView,
                                        amountLayout,
                                        actionView,
                                        nameView,
                                        timeView
                                    )
                                )
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
            holder.bindCoupon(coupons[position])
        }

        override fun getItemCount(): Int {
            return coupons.size
        }
    }

    /**
     * When the popup is dismissed, this resets the window to fully opaque (1f), whatever dimming
     * was applied while it was showing.
     */
    inner class DismissListener : PopupWindow.OnDismissListener {
        /**
         * 监听弹窗消失的时候恢复透明度
         */
        override fun onDismiss() {
            setWindowAlpha(1f)
        }
    }

    /**
     * 设置页面窗口的不透明度
     */
    fun setWindowAlpha(alpha: Float) {
        val lp: android.view.WindowManager.LayoutParams = activity.window.attributes
        lp.alpha = alpha
        // The attributes are assigned back because the window applies the new alpha only through
        // setAttributes; editing lp alone changes nothing on screen.
        activity.window.attributes = lp
    }

    var popupWindow: PopupWindow? = null
}
