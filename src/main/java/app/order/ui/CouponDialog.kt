/*
 * Shows a dialog at the bottom of the screen that lists the given CanUseRedBag coupons, one row
 * each. onCreate inflates the layout and checks that both required child views exist, throwing
 * otherwise. It then builds the binding, sets the window size, gravity and dim, and fills
 * CouponAdapter from couponList. Each row shows face_value as a whole part and a remainder in
 * different text sizes, a validity range built from timestamps in seconds, and a status that
 * follows is_has. A tap on a row goes to a CommentActionClickListener given the coupon, this
 * dialog and the row index.
 */
package app.order.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.viewbinding.CouponDialogBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressClickListener
import app.comment.CommentActionClickListener
import app.display.DisplayUtils
import app.widget.SpanItem
import app.widget.SpannableBuilder
import app.ui.InflatingBindableViewHolder
import com.cyrivia.base.widget.RoundedLinearLayout
import com.cyrivia.client.R
import com.cyrivia.client.coupon.CanUseRedBag
import java.text.SimpleDateFormat
import java.util.Locale

class CouponDialog(context: Context,
                         val couponList: List<CanUseRedBag>) : Dialog(context) {

    /**
     * Set only in onCreate, after both child views are found. Reading it before the dialog is
     * created throws UninitializedPropertyAccessException.
     */
    lateinit var binding: CouponDialogBinding
    /**
     * CouponUseCallback reads this to redraw one row. It exists only once onCreate has run.
     */
    lateinit var adapter: CouponAdapter
    @JvmField
    var dialogListener: RedBagSelectListener? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root's own layout params are ignored and the window size
        // set below decides the dialog's width.
        val view = layoutInflater.inflate(2131427458, null, false)
        // missingId records which required view is being looked up, so that the exception at the
        // end can name whichever one was absent.
        var missingId = 2131230976
        val closeView = ViewBindings.findChildViewById(view, 2131230976) as ImageView?
        if (closeView != null) {
            missingId = 2131231633
            val recyclerView = ViewBindings.findChildViewById(view, 2131231633) as RecyclerView?
            if (recyclerView != null) {
                // Reached only when both lookups succeed. The root is cast to RoundedLinearLayout,
                // so a layout with any other root type fails here with ClassCastException.
                binding = CouponDialogBinding(view as RoundedLinearLayout, closeView, recyclerView)
                setContentView(binding.b as RoundedLinearLayout)
                // 设置dialog宽度占满全屏，高度自定义
                window!!.setBackgroundDrawableResource(android.R.color.transparent)
                window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                // 设置dialog出现时的动画
                val layoutParams = window!!.attributes
                layoutParams.windowAnimations = R.style.BottomDialogAnimation
                layoutParams.gravity = Gravity.BOTTOM
                layoutParams.dimAmount = 0.35f//黑暗度
                window!!.attributes.height = DisplayUtils.dpToPx(440f)
                // 取消按钮点击事件
                (binding.c as ImageView).setOnClickListener(AddressClickListener(this));

                (binding.d as RecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                (binding.d as RecyclerView).setHasFixedSize(true)
                adapter = CouponAdapter()
                // The adapter keeps its own list, so later changes to couponList are not seen. The
                // CanUseRedBag objects themselves are shared, though, so setting is_has on one
                // shows up after notifyItemChanged.
                adapter.items.addAll(couponList)
                (binding.d as RecyclerView).adapter = adapter
                // This return skips the throw below; every failed lookup falls through to it.
                return
            }
        }
        // Names the ID that failed. For example, if the first view was found but the second was
        // not, missingId holds the second ID.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * There is a single view type: every row is a CouponViewHolder bound to the item at its
     * position.
     */
    inner class CouponAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = mutableListOf<CanUseRedBag>()

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return CouponViewHolder(parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // This cast holds because onCreateViewHolder creates only CouponViewHolder instances.
            holder as CouponViewHolder
            holder.bind(items[position], position)
        }
    }


    inner class CouponViewHolder(parent: ViewGroup) :
        InflatingBindableViewHolder<CanUseRedBag>(parent, 2131427509) {

        @SuppressLint("SetTextI18n")
        override fun bind(model: CanUseRedBag, index: Int) {
            val priceView = itemView.findViewById<TextView>(R.id.coupon_price)
            // face_value is split as hundredths by the /100 and %100 below; for example, 1250
            // gives 12 for the larger middle span and 50 for the fraction span.
            val faceValue = model.face_value
            val prefixSize = DisplayUtils.dpToPx(16f)
            val integerSize = DisplayUtils.dpToPx(24f)
            val fractionSize = DisplayUtils.dpToPx(16f)
            // 价格分三段拼接，各段使用不同字号
            val builder = SpannableBuilder()
            val prefixItem = SpanItem("")
            prefixItem.textSize(prefixSize)
            builder.append(prefixItem)
            val integerItem = SpanItem((faceValue / 100).toString())
            integerItem.textSize(integerSize)
            builder.append(integerItem)
            val fractionItem = SpanItem(String.format(Locale.getDefault(), "", faceValue % 100))
            fractionItem.textSize(fractionSize)
            builder.append(fractionItem)
            priceView.text = builder.text
            itemView.findViewById<TextView>(R.id.tv_redbag_name).text = model.name
            // start_time and end_time are multiplied by 1000 because SimpleDateFormat.format takes
            // milliseconds, so the model stores seconds.
            itemView.findViewById<TextView>(R.id.tv_redbag_validity).text =
                "" + "${
                    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        .format(model.start_time * 1000)
                }" + "" +
                        "${
                            SimpleDateFormat(
                                "yyyy-MM-dd",
                                Locale.getDefault()
                            ).format(model.end_time * 1000)
                        }"

            // Both branches set isSelected and the text, so a recycled row never keeps the status
            // of the coupon it showed before.
            if (model.is_has) {
                itemView.findViewById<TextView>(R.id.coupon_status).apply {
                    isSelected = true
                    text = ""
                }
            } else
                itemView.findViewById<TextView>(R.id.coupon_status).apply {
                    isSelected = false
                    text = ""
                }
            itemView.findViewById<TextView>(R.id.coupon_remark).text = model.remark

            // A new listener is made on every bind, so the index it holds matches the row now
            // shown, even after recycling.
            itemView.setOnClickListener(CommentActionClickListener(model, this@CouponDialog, index))
        }

    }

}
