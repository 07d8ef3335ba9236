/*
 * Shows the "had_visit" browse logs in a paged list that has load-more only. The setup order in
 * onCreate matches CustomSurveyActivity: toolbar, refresh layout, list, then a presenter request
 * whose result goes to MarkedSurveyRefreshCallback. MarkedLogAdapter has a single view type. Every
 * log, whatever its id, is drawn as a marked report card that adds the log's tags as status text.
 * The card has no visit or tag buttons.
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
import kotlinx.android.synthetic.main.activity_marked_custom_survey.*
import kotlinx.android.synthetic.main.item_goods_user_browse.view.*
import kotlinx.android.synthetic.main.item_marked_goods_user_browse_report.view.*
import app.address.AddressClickListener
import app.handler.MenuItemClickListener
import app.listener.ClickActionListener
import app.ui.InflatingBindableViewHolder
import app.survey.BrowseLogPresenter
import app.survey.MarkedSurveyRefreshCallback
import app.util.describeCondition
import mivara.bindToLifecycle
import app.widget.SpaceItemDecoration
import app.display.DisplayUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MarkedCustomSurveyActivity : BaseActivity() {
    companion object { const val DEFAULT_PAGE = 0 }
    lateinit var presenter: BrowseLogPresenter
    lateinit var adapter: MarkedLogAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_marked_custom_survey)

        presenter = BrowseLogPresenter()

        // The toolbar navigation and the load-more action use different listener classes from the
        // unmarked screen.
        toolbar.setNavigationOnClickListener(AddressClickListener(this@MarkedCustomSurveyActivity))

        refresh_layout.setEnableRefresh(false)
        refresh_layout.setEnableLoadMore(true)
        refresh_layout.setOnLoadMoreListener(MenuItemClickListener(this))

        recycler_view.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recycler_view.setHasFixedSize(true)
        recycler_view.addItemDecoration(SpaceItemDecoration(0, DisplayUtils.dpToPx(12F)))

        adapter = MarkedLogAdapter()
        recycler_view.adapter = adapter

        // Same presenter call as the unmarked screen, with the "had_visit" key instead.
        presenter.loadCurrentPage("had_visit")
                .bindToLifecycle(this)
                .subscribe(MarkedSurveyRefreshCallback(this))
    }

    inner class MarkedLogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Backing list for the rows; after changing it, the adapter must be notified.
         */
        @JvmField val logs = mutableListOf<UserBrowseLog>()

        override fun getItemCount(): Int {
            return logs.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as MarkedLogViewHolder).bindLog(logs[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // viewType is ignored, so a log with id <= 0 also gets a full card and must still
            // carry a userLocation.
            return MarkedLogViewHolder(parent)
        }
    }

    inner class MarkedLogViewHolder(parent: ViewGroup)
        : InflatingBindableViewHolder<UserBrowseLog>(parent, R.layout.item_marked_goods_user_browse_report) {

        /**
         * Both binding paths end in bindLog; the position is not used.
         */
        override fun bind(model: UserBrowseLog, position: Int) {
            bindLog(model)
        }

        fun bindLog(model: UserBrowseLog) {
            // A null userLocation throws here, just as it does on the unmarked screen.
            val location = model.userLocation!!
            itemView.user_location.text = location.address
            itemView.user_location_container.setOnClickListener(ClickActionListener(this@MarkedCustomSurveyActivity, location))
            // The tags string is shown exactly as received; its default is an empty string.
            itemView.user_browse_log_status.text = model.tags
            // Cleared first because recycled holders still carry goods views from their last log.
            itemView.user_browse_goods_container.removeAllViews()

            model.goodsBrowseList.forEachIndexed { index, item ->
                val childView = layoutInflater.inflate(R.layout.item_goods_user_browse, itemView.user_browse_goods_container, false)
                val goods = item.goods!!
                // Recommended SKU's image, else the first SKU; a goods entry with no SKUs throws.
                val skuImg = goods.skuList.find { it.id == goods.recommendSkuId } ?: goods.skuList[0]
                Glide.with(childView)
                        .load(skuImg.imageUrl)
                        .into(childView.sku_img)
                childView.goods_name.text = goods.name

                // Seconds are converted to milliseconds before formatting with the device's
                // default locale and time zone.
                val date = Date(item.createTime *1000)
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                childView.goods_browse_time.text = dateFormat.format(date)
                childView.setOnClickListener(ClickActionListener(this@MarkedCustomSurveyActivity, goods))

                // A 1 dp divider precedes every goods view except the first.
                if (index > 0) {
                    itemView.user_browse_goods_container.addView(View(itemView.user_browse_goods_container.context).apply { setBackgroundColor(Color.parseColor("#f4f4f4")) }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(1F)).apply { topMargin = DisplayUtils.dpToPx(10F) })
                }
                itemView.user_browse_goods_container.addView(childView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = DisplayUtils.dpToPx(10F) })
            }

            // Emptied on each bind; the container is hidden when there are no red bags, so no
            // blank strip is left.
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
                    childView.text = describeCondition(it)
                    childView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                    childView.setTextColor(Color.parseColor("#D03030"))
                    itemView.user_browse_redbag_container.addView(childView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
            }

        }
    }
}
