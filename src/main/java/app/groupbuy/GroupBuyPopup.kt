/*
 * Shows a popup over the dimmed activity that lists up to ten open groups of a group buy. Each row
 * shows the first joiner's avatar and name, a styled member count, a countdown and a join button.
 * show() builds a new PopupWindow each time and dismisses the previous one. DismissListener
 * restores full window alpha when the popup closes, and the close icon and join buttons get
 * listeners that hold this popup.
 */
package app.groupbuy

import android.graphics.Color
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressClickListener
import app.address.MultiClickListener
import app.cart.RequestFactory
import app.dispatch.PopupUtils
import app.dispatch.TextSpanHelper as SpanTextFactory
import app.ui.BindableViewHolder
import app.viewbinding.GroupItemBinding
import com.bumptech.glide.Glide
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.main.Group
import com.cyrivia.client.main.GroupBuy

class GroupBuyPopup(@JvmField val activity: BaseActivity, private val groupBuy: GroupBuy) {
    private val inflater: LayoutInflater = LayoutInflater.from(activity)
    /**
     * This stays null until the first show() and is replaced on every later call.
     */
    @JvmField var popupWindow: PopupWindow? = null

    /**
     * Sets the window alpha and forces the dim flag with full dimAmount. It is called with 0.5
     * when the popup is shown and with 1 on dismiss.
     */
    fun setWindowAlpha(alpha: Float) {
        val layoutParams = activity.window.attributes
        layoutParams.alpha = alpha
        layoutParams.dimAmount = 1f
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity.window.attributes = layoutParams
    }

    fun show() {
        // The old window is dismissed before dimming, so its DismissListener's reset to alpha 1
        // cannot undo the 0.5 applied next.
        if (popupWindow != null) {
            popupWindow!!.dismiss()
        }
        setWindowAlpha(0.5f)
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        val screenHeight = dm.heightPixels
        val contentView = inflater.inflate(R.layout.popupwindow_group_buying, null)
        // The popup is full width and 60% of the screen height in whole pixels. Multiplying before
        // dividing gives 1999 * 6 / 10 = 1199 for a 1999-pixel screen.
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight * 6 / 10)
        popupWindow!!.isFocusable = true
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.isTouchable = true
        PopupUtils.configure(popupWindow)
        popupWindow!!.showAtLocation(contentView, Gravity.CENTER, 0, 0)
        popupWindow!!.contentView = contentView
        popupWindow!!.setOnDismissListener(DismissListener())
        contentView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(activity)
        contentView.findViewById<RecyclerView>(R.id.recycler_view).adapter = GroupAdapter(groupBuy)
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(AddressClickListener(this))
    }

    inner class DismissListener : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            setWindowAlpha(1f)
        }

    }

    inner class GroupAdapter(private val groupBuy: GroupBuy) : RecyclerView.Adapter<GroupViewHolder>() {
        override fun getItemCount(): Int {
            // Caps the list at ten rows: 14 groups show 10, 3 groups show 3, and an empty list
            // shows none.
            return if (groupBuy.goods.group.size > 10) 10 else groupBuy.goods.group.size
        }

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            holder.bindGroup(groupBuy.goods.group[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            // Inflates with attachToRoot false, since RecyclerView attaches item views itself.
            return GroupViewHolder(groupBuy, GroupItemBinding.bind(activity.layoutInflater.inflate(R.layout.item_group_member, parent, false)))
        }
    }

    inner class GroupViewHolder(@JvmField val groupBuy: GroupBuy, private val itemBinding: GroupItemBinding) : BindableViewHolder<Any>(itemBinding.root) {
        fun bindGroup(model: Group) {
            // Only the first joinExt entry is shown, and when the list is empty the avatar and
            // nickname views are left as they are. The avatar is loaded by Glide, cropped to a
            // circle, with default_avatar on error.
            if (model.joinExt.isNotEmpty()) {
                Glide.with(activity).load(model.joinExt.get(0).avatar)
                        .apply(RequestFactory.create(R.drawable.default_avatar)
                                .error(R.drawable.default_avatar).circleCrop())
                        .into(itemBinding.avatarView)
                itemBinding.nicknameView.text = model.joinExt.get(0).nickname
            }
            // Builds three pieces of text on limitView: a fixed prefix, the count in the second
            // colour, then a fixed suffix. A positive limit counts the members still needed, so a
            // limit of 2 gives "还差2人拼成". Zero or a negative limit switches to the joined count.
            if (model.limit > 0) {
                val spanBuilder = SpanTextFactory.with(itemBinding.limitView)
                spanBuilder.type = 0
                spanBuilder.text = "还差"
                spanBuilder.fontSize = 12
                spanBuilder.fontSizeIsDp = true
                spanBuilder.foregroundColor = Color.parseColor("#333333")
                spanBuilder.append("${model.limit}人")
                spanBuilder.fontSize = 12
                spanBuilder.fontSizeIsDp = true
                spanBuilder.foregroundColor = Color.parseColor("#D03030")
                spanBuilder.applySpan()
                spanBuilder.type = 0
                spanBuilder.text = "拼成"
                spanBuilder.fontSize = 12
                spanBuilder.fontSizeIsDp = true
                spanBuilder.foregroundColor = Color.parseColor("#333333")
                spanBuilder.create()
            } else {
                val spanBuilder = SpanTextFactory.with(itemBinding.limitView)
                spanBuilder.type = 0
                spanBuilder.text = "已有"
                spanBuilder.fontSize = 12
                spanBuilder.fontSizeIsDp = true
                spanBuilder.foregroundColor = Color.parseColor("#333333")
                // The count is ext.size, so three entries give "已有3人参团".
                spanBuilder.append("${model.ext.size}人")
                spanBuilder.fontSize = 12
                spanBuilder.fontSizeIsDp = true
                spanBuilder.foregroundColor = Color.parseColor("#D03030")
                spanBuilder.applySpan()
                spanBuilder.type = 0
                spanBuilder.text = "参团"
                spanBuilder.fontSize = 12
                spanBuilder.fontSizeIsDp = true
                spanBuilder.foregroundColor = Color.parseColor("#333333")
                spanBuilder.create()
            }
            itemBinding.countDownView.setCountDown(model.deadline)
            // The join button's listener receives the popup, this holder and the bound group.
            itemBinding.btnGroup.setOnClickListener(MultiClickListener(this@GroupBuyPopup, this, model))
        }

        override fun bind(model: Any, position: Int) {
            // This is the generic entry point from BindableViewHolder. A model that is not a Group
            // throws ClassCastException.
            bindGroup(model as Group)
        }

    }

    companion object {
        const val VIEW_TYPE = 0
    }

}
