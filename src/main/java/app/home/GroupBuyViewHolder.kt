/*
 * Binds the group-buying card of the home feed and the short list of open groups inside it. bind
 * casts the item to GroupBuyModel and fills the goods image, name, spec and prices. It shows or
 * hides the group section depending on whether any groups exist, and gives the nested RecyclerView
 * a fresh GroupListAdapter. The same GroupBuy object flows into every click target: web pages for
 * the event and the goods, GroupBuyPopup for more groups, and GroupBuyDialog with a
 * GroupBuyCallback for launching or joining. GroupListAdapter shows at most two groups, each bound
 * by GroupItemViewHolder.
 */
package app.home

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.RequestFactory
import app.dispatch.TextSpanFactory
import app.groupbuy.GroupBuyCallback
import app.groupbuy.GroupBuyPopup
import app.listener2.GroupBuyDialog
import toast.ToastUtils
import app.ui.BindableViewHolder
import app.util.formatMoney
import app.util.TextSpan
import app.util.ViewClickUtils
import app.viewbinding.GroupItemBinding
import com.bumptech.glide.Glide
import com.cyrivia.base.widget.RoundedImageView
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.main.Group
import com.cyrivia.client.main.GroupBuy
import com.cyrivia.client.main.MainItem
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.web.WebActivity
import com.cyrivia.client.widget.GroupCountDownWidget
import com.cyrivia.client.widget.StrikeTextView
import com.bumptech.glide.request.RequestOptions

class GroupBuyViewHolder(group: ViewGroup) : BaseViewHolder(group, R.layout.item_group_buying) {
    override fun bind(model: MainItem, payload: Int) {
        // The lifecycle is moved to STARTED before anything else is bound.
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        ToastUtils.assertTrue(model.type == MainItem.MainItemType.GroupBuying)
        // The cast throws ClassCastException if the item is not a GroupBuyModel, whatever the type
        // check above reports.
        val groupBuy: GroupBuy = (model as GroupBuyModel).groupBuy
        // The same small loading drawable is used both for the options from RequestFactory.create
        // and as the error image.
        Glide.with(activity).load(groupBuy.goods.img)
            .apply((RequestFactory.create(R.drawable.ic_default_loading_small) as RequestOptions).error(R.drawable.ic_default_loading_small))
            .into(itemView.findViewById<RoundedImageView>(R.id.goods_thumbnail))
        (itemView
            .findViewById<View>(R.id.goods_name) as TextView).text = groupBuy.goods.goods.goodsName
        (itemView.findViewById<View>(R.id.tv_goods_spec) as TextView).text = groupBuy.goods.name
        (itemView
            .findViewById<View>(R.id.tv_goods_current_price) as TextView).text = formatMoney(
            groupBuy.goods.price
        )
        // The original price is hidden unless it is strictly higher than the current one. For
        // example, 1999 against 1999 hides it, and 2999 against 1999 shows it struck. Both
        // branches set visibility, so a second bind never keeps the earlier state.
        if (groupBuy.goods.oldSku.price <= groupBuy.goods.price) (itemView
            .findViewById<View>(R.id.tv_goods_original_price) as StrikeTextView).visibility =
            View.GONE else {
            (itemView
                .findViewById<View>(R.id.tv_goods_original_price) as StrikeTextView).visibility =
                View.VISIBLE
            (itemView
                .findViewById<View>(R.id.tv_goods_original_price) as StrikeTextView).text =
                formatMoney(groupBuy.goods.oldSku.price)
        }
        (itemView.findViewById<View>(R.id.tv_group_title) as RelativeLayout).visibility =
            if (groupBuy.goods.group.isEmpty()) View.GONE else View.VISIBLE
        (itemView.findViewById<View>(R.id.recycler_view) as RecyclerView).visibility =
            if (groupBuy.goods.group.isEmpty()) View.GONE else View.VISIBLE
        (itemView
            .findViewById<View>(R.id.tv_group_size) as TextView).text = "${groupBuy.goods.group.size}个团正在进行中，可直接参与"
        (itemView
            .findViewById<View>(R.id.recycler_view) as RecyclerView).layoutManager =
            LinearLayoutManager(
                activity, LinearLayoutManager.VERTICAL, false
            )
        (itemView
            .findViewById<View>(R.id.recycler_view) as RecyclerView).isNestedScrollingEnabled = false
        (itemView
            .findViewById<View>(R.id.recycler_view) as RecyclerView).setHasFixedSize(true)
        (itemView
            .findViewById<View>(R.id.recycler_view) as RecyclerView).isFocusable = false
        (itemView.findViewById<View>(R.id.recycler_view) as RecyclerView).adapter =
            GroupListAdapter(groupBuy)
        // This opens the event's page (groupBuy.url) in WebActivity.
        ViewClickUtils.onClick(itemView.findViewById<View>(R.id.tv_more_group_buying) as TextView) {
            activity.startActivity(
                WebActivity.createIntent(
                    activity,
                    groupBuy.url
                )
            )
        }
        // The popup opens only when there is at least one group; an empty list shows a toast
        // instead.
        ViewClickUtils.onClick(itemView.findViewById<View>(R.id.tv_more_group) as TextView) {
            if (groupBuy.goods.group.size > 0) {
                GroupBuyPopup(
                    activity,
                    groupBuy
                ).show()
            } else {
                ToastUtils.show(activity, "暂无可参与的拼单")
            }
        }
        ViewClickUtils.onClick(itemView.findViewById<View>(R.id.tv_launch_group) as RoundedTextView) {
            val dialog: GroupBuyDialog =
                GroupBuyDialog(activity, groupBuy.goods)
            // This passes 0L where the per-group join button passes the group's id.
            dialog.setCallback(GroupBuyCallback(dialog, groupBuy, activity, 0L))
            dialog.show()
        }
        // Tapping the goods block opens its details page in WebActivity.
        ViewClickUtils.onClick(itemView.findViewById<View>(R.id.ll_group_goods) as LinearLayout) {
            activity.startActivity(
                WebActivity.createIntent(
                    activity,
                    groupBuy.goods.detailsUrl
                )
            )
        }
        // Only these three values change the launch button. Any other value leaves its enabled
        // state and text as the previous bind left them.
        when (groupBuy.goods.isRunning) {
            "timeout" -> {
                (itemView.findViewById<View>(R.id.tv_launch_group) as RoundedTextView).isEnabled = false
                (itemView
                    .findViewById<View>(R.id.tv_launch_group) as RoundedTextView).text = "拼单超时"
            }
            "will" -> {
                (itemView.findViewById<View>(R.id.tv_launch_group) as RoundedTextView).isEnabled = false
                (itemView
                    .findViewById<View>(R.id.tv_launch_group) as RoundedTextView).text = "即将开始"
            }
            "running" -> {
                (itemView.findViewById<View>(R.id.tv_launch_group) as RoundedTextView).isEnabled = true
                (itemView
                    .findViewById<View>(R.id.tv_launch_group) as RoundedTextView).text = "发起拼单"
            }
        }
    }

    /**
     * The holder keeps the parent GroupBuy so that joining a group opens the dialog for the same
     * goods.
     */
    inner class GroupItemViewHolder(
        private val groupBuy: GroupBuy,
        private val itemBinding: GroupItemBinding
    ) : BindableViewHolder<Group>(itemBinding.root) {
        override fun bind(model: Group, payload: Int) {
            bindGroup(model)
        }

        fun bindGroup(model: Group) {
            // The avatar and nickname come only from the first joinExt entry. When the list is
            // empty, the views are left untouched and keep whatever they showed before.
            if (!model.joinExt.isEmpty()) {
                Glide.with(activity).load(model.joinExt[0].avatar)
                    .apply(((RequestFactory.create(R.drawable.ic_default_small) as RequestOptions).error(R.drawable.ic_default_small) as RequestOptions).circleCrop())
                    .into(itemBinding.avatarView)
                itemBinding.nicknameView.text = model.joinExt[0].nickname
            }

            // Segments are configured through the span builder's fields; flush() closes the current one.
            if (model.limit > 0) {
                // With limit > 0 the line reads "还差", then the count, then "拼成"; for example, a
                // limit of 2 gives "还差2人拼成". The count segment is set to #D03030 and the rest to
                // #333333, all at 12sp.
                val t: TextSpan = TextSpanFactory.create(itemBinding.limitView)
                t.flag = 0
                t.text = "还差"
                t.fontSize = 12
                t.fontSizeInSp = true
                t.foregroundColor = Color.parseColor("#333333")
                t.append("${model.limit}人")
                t.fontSize = 12
                t.fontSizeInSp = true
                t.foregroundColor = Color.parseColor("#D03030")
                t.flush()
                t.flag = 0
                t.text = "拼成"
                t.fontSize = 12
                t.fontSizeInSp = true
                t.foregroundColor = Color.parseColor("#333333")
                t.create()
            } else {
                // With no remaining limit, the count is the size of ext; for example, three
                // entries give "已有3人参团". The same colors and size are used.
                val t: TextSpan = TextSpanFactory.create(itemBinding.limitView)
                t.flag = 0
                t.text = "已有"
                t.fontSize = 12
                t.fontSizeInSp = true
                t.foregroundColor = Color.parseColor("#333333")
                t.append("${model.ext.size}人")
                t.fontSize = 12
                t.fontSizeInSp = true
                t.foregroundColor = Color.parseColor("#D03030")
                t.flush()
                t.flag = 0
                t.text = "参团"
                t.fontSize = 12
                t.fontSizeInSp = true
                t.foregroundColor = Color.parseColor("#333333")
                t.create()
            }
            // The deadline goes straight to the widget, and its listener pushes true into
            // OrderPayment.refreshEvent.
            itemBinding.countDownView.setCountDown(model.deadline)
            itemBinding.countDownView.setCountDownListener { OrderPayment.refreshEvent.onNext(true) }

            // Joining uses the same dialog as launching, but the callback carries this group's id.
            ViewClickUtils.onClick(itemBinding.btnGroup) {
                val dialog: GroupBuyDialog =
                    GroupBuyDialog(activity, groupBuy.goods)
                dialog.setCallback(
                    GroupBuyCallback(
                        dialog, groupBuy, activity,
                        model.id
                    )
                )
                dialog.show()
            }
        }

    }

    inner class GroupListAdapter(private val groupBuy: GroupBuy) :
        RecyclerView.Adapter<GroupItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupItemViewHolder {
            // The lookup below mirrors CouponAdapter. Each id is recorded before its search, so
            // the exception names the first view that is absent.
            val view: View = activity.layoutInflater.inflate(2131427531, parent, false)
            // Look up the item's child views; the first missing one is reported by id.
            var missingId = 2131230892
            val btnGroup = ViewBindings.findChildViewById(view, 2131230892) as RoundedTextView?
            if (btnGroup != null) {
                missingId = 2131231182
                val countDownView = ViewBindings.findChildViewById(view, 2131231182) as GroupCountDownWidget?
                if (countDownView != null) {
                    missingId = 2131231330
                    val avatarView = ViewBindings.findChildViewById(view, 2131231330) as AppCompatImageView?
                    if (avatarView != null) {
                        missingId = 2131231995
                        val limitView = ViewBindings.findChildViewById(view, 2131231995) as TextView?
                        if (limitView != null) {
                            missingId = 2131232102
                            val nicknameView = ViewBindings.findChildViewById(view, 2131232102) as TextView?
                            if (nicknameView != null) {
                                // This is reached only when all five child views exist. The
                                // inflated root must be a RelativeLayout, or the cast throws
                                // ClassCastException.
                                return GroupItemViewHolder(
                                    groupBuy,
                                    GroupItemBinding(
                                        view as RelativeLayout,
                                        btnGroup,
                                        countDownView,
                                        avatarView,
                                        limitView,
                                        nicknameView,
                                        0
                                    )
                                )
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        override fun onBindViewHolder(holder: GroupItemViewHolder, position: Int) {
            // The position is always below 2 here, because getItemCount caps the count.
            holder.bindGroup(groupBuy.goods.group[position])
        }

        override fun getItemCount(): Int {
            // The count is capped at two. For example, 5 groups give 2 rows, 1 group gives 1, and
            // an empty list gives 0.
            return if (groupBuy.goods.group.size <= 2) groupBuy.goods.group.size else 2
        }
    }

}
