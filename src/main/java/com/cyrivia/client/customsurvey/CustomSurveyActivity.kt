/*
 * Shows the "need_visit" browse logs in a paged list, with load-more enabled and pull-to-refresh
 * disabled. onCreate wires the toolbar, the refresh layout and the RecyclerView, and only then
 * asks BrowseLogPresenter for the current page, with the result handed to
 * CustomSurveyRefreshCallback. LogAdapter renders its public logs list with two view types. Logs
 * with a positive id become report cards built by GoodsLogViewHolder, and all other logs become a
 * single row from JumpLogViewHolder. Whoever changes adapter.logs must notify the adapter
 * afterwards.
 */
package com.cyrivia.client.customsurvey

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import kotlinx.android.synthetic.main.activity_custom_survey.*
import kotlinx.android.synthetic.main.item_goods_user_browse.view.*
import kotlinx.android.synthetic.main.item_goods_user_browse_report.view.*
import kotlinx.android.synthetic.main.item_jump_to_marked_log.view.*
import app.listener.ClickActionListener
import app.ui.InflatingBindableViewHolder
import app.survey.BrowseLogPresenter
import app.survey.CustomSurveyRefreshCallback
import app.survey.CustomSurveyNavListener as NavigationClickListener
import app.survey.BrowseLogEventHandler as SurveyRefreshListener
import app.survey.UserBrowseLogClickListener as VisitClickListener
import app.util.describeCondition
import mivara.bindToLifecycle
import app.widget.SpaceItemDecoration
import app.display.DisplayUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CustomSurveyActivity : BaseActivity() {
    companion object {
        /**
         * View-type codes returned by LogAdapter.getItemViewType and matched in
         * onCreateViewHolder; the two values must stay distinct.
         */
        const val GOODS_LOG_TYPE = 0
        const val JUMP_LOG_TYPE = 1
    }

    /**
     * Created in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: BrowseLogPresenter
    lateinit var adapter: LogAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_survey)

        presenter = BrowseLogPresenter()

        // Code 0 is passed for the toolbar; the jump row passes code 1 to the same listener class.
        toolbar.setNavigationOnClickListener(NavigationClickListener(this@CustomSurveyActivity, 0))

        // Pull-to-refresh is off; the listener loads the next page.
        refresh_layout.setEnableRefresh(false)
        refresh_layout.setEnableLoadMore(true)
        refresh_layout.setOnLoadMoreListener(SurveyRefreshListener(this, 0))

        recycler_view.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Lets RecyclerView skip re-measuring itself when only the adapter contents change.
        recycler_view.setHasFixedSize(true)
        recycler_view.addItemDecoration(SpaceItemDecoration(0, DisplayUtils.dpToPx(12F)))

        adapter = LogAdapter()
        recycler_view.adapter = adapter

        // The page is requested after the adapter is attached, so the callback finds recycler_view
        // fully wired; the subscription is tied to this activity's lifecycle.
        presenter.loadCurrentPage("need_visit")
                .bindToLifecycle(this)
                .subscribe(CustomSurveyRefreshCallback(this))
    }

    inner class LogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Backing list for all rows; positions index straight into it.
         */
        @JvmField val logs = mutableListOf<UserBrowseLog>()

        override fun getItemCount(): Int {
            return logs.size
        }

        override fun getItemViewType(position: Int): Int {
            // For example, id 42 gives GOODS_LOG_TYPE, while id 0 or
            // UserBrowseLog.INVALID_BROWSE_LOG (id -1) gives JUMP_LOG_TYPE.
            return if (logs[position].id > 0) GOODS_LOG_TYPE else JUMP_LOG_TYPE
        }

        /**
         * The cast holds because both holders made in onCreateViewHolder extend
         * InflatingBindableViewHolder<UserBrowseLog>.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as InflatingBindableViewHolder<UserBrowseLog>).bind(logs[position], position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                GOODS_LOG_TYPE -> GoodsLogViewHolder(parent)
                JUMP_LOG_TYPE -> JumpLogViewHolder(parent)
                else -> throw IllegalArgumentException("unknown viewType: $viewType")
            }
        }
    }

    inner class GoodsLogViewHolder(parent: ViewGroup)
        : InflatingBindableViewHolder<UserBrowseLog>(parent, R.layout.item_goods_user_browse_report) {

        override fun bind(model: UserBrowseLog, position: Int) {
            // Goods rows require a non-null userLocation; a null value throws here.
            val location = model.userLocation!!
            itemView.user_location.text = location.address
            itemView.user_location_container.setOnClickListener(ClickActionListener(this@CustomSurveyActivity, location))

            // Holders are recycled, so the views from the previously bound log must be cleared
            // before new goods are added.
            itemView.user_browse_goods_container.removeAllViews()
            model.goodsBrowseList.forEachIndexed { index, item ->
                val childView = layoutInflater.inflate(R.layout.item_goods_user_browse, itemView.user_browse_goods_container, false)
                val goods = item.goods!!
                // Uses the recommended SKU's image, falling back to the first SKU; an empty
                // skuList throws.
                val skuImg = goods.skuList.find { it.id == goods.recommendSkuId } ?: goods.skuList[0]
                Glide.with(childView)
                        .load(skuImg.imageUrl)
                        .into(childView.sku_img)
                childView.goods_name.text = goods.name

                // createTime is in seconds and Date expects milliseconds; for example, 1 becomes
                // 1000 ms, which is one second after the epoch, formatted in the device's default
                // time zone.
                val date = Date(item.createTime *1000)
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                childView.goods_browse_time.text = dateFormat.format(date)
                childView.setOnClickListener(ClickActionListener(this@CustomSurveyActivity, goods))

                // Dividers go only between goods, so three goods produce two dividers and five
                // children in total.
                if (index > 0) {
                    itemView.user_browse_goods_container.addView(View(itemView.user_browse_goods_container.context).apply { setBackgroundColor(Color.parseColor("#f4f4f4")) }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(1F)).apply { topMargin = DisplayUtils.dpToPx(10F) })
                }
                itemView.user_browse_goods_container.addView(childView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = DisplayUtils.dpToPx(10F) })
            }

            // Cleared on every bind for the same recycling reason, then hidden entirely when the
            // log has no red bags.
            itemView.user_browse_redbag_container.removeAllViews()
            if (model.redBags.isEmpty()) {
                itemView.user_browse_redbag_container.visibility = View.GONE
            } else {
                itemView.user_browse_redbag_container.visibility = View.VISIBLE
                model.redBags.forEach {
                    val childView = AppCompatTextView(itemView.user_browse_redbag_container.context)
                    childView.setBackgroundColor(Color.parseColor("#FFEDE9"))
                    childView.isSelected = true
                    childView.setPadding(DisplayUtils.dpToPx(2.67F), DisplayUtils.dpToPx(1F), DisplayUtils.dpToPx(2.67F), DisplayUtils.dpToPx(1F))
                    // The label text comes from describeCondition for each red bag.
                    childView.text = describeCondition(it)
                    childView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                    childView.setTextColor(Color.parseColor("#D03030"))
                    itemView.user_browse_redbag_container.addView(childView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
            }

            // Both buttons use the same listener class with this log; the code 0 or 1 tells the
            // two buttons apart.
            itemView.user_browse_log_visit.setOnClickListener(VisitClickListener(this@CustomSurveyActivity, model, 0))
            itemView.user_browse_log_tag.setOnClickListener(VisitClickListener(this@CustomSurveyActivity, model, 1))
        }
    }

    inner class JumpLogViewHolder(parent: ViewGroup)
        : InflatingBindableViewHolder<UserBrowseLog>(parent, R.layout.item_jump_to_marked_log) {

        override fun bind(model: UserBrowseLog, position: Int) {
            // Uses no field of the model; the row only carries the click with code 1.
            itemView.jump_to_markd_log.setOnClickListener(NavigationClickListener(this@CustomSurveyActivity, 1))
        }
    }
}
