/*
 * Renders a grid of district shortcuts, one cell for each entry in a DistrictEntry's vajraDistrict
 * list, each showing a name and an image. Tapping a cell routes through SchemeRouter and logs a
 * grid_view analytics event. If the entry needs a car and the signed-in user has none, the shared
 * view model's toActivity fires instead.
 */
package app.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.gridlayout.widget.GridLayout
import com.bumptech.glide.Glide
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.main.MainItem
import com.umeng.analytics.MobclickAgent
import com.cyrivia.base.AppGlobals
import kotlinx.android.synthetic.main.district_item.view.*
import kotlinx.android.synthetic.main.item_vajra.view.*
import app.route.SchemeRouter
import toast.ToastUtils
import ext.onClick

class VajraViewHolder(parent: ViewGroup): BaseViewHolder(parent, R.layout.item_vajra) {
    override fun bind(model: MainItem, position: Int) {
        super.bind(model, position)
        ToastUtils.assertTrue(model.type == MainItem.MainItemType.Service)
        // Smart-casts the model for the rest of bind; a model of any other class throws
        // ClassCastException here.
        model as DistrictEntry
        // Holders are reused, so earlier cells are cleared first; otherwise each bind would append
        // another full set.
        itemView.vajra_district_container.removeAllViews()
        model.vajraDistrict.forEach {

            itemView.vajra_district_container.apply {
                val inflater = LayoutInflater.from(context)
                val districtView = inflater.inflate(R.layout.district_item, itemView.vajra_district_container, false)
                districtView.district_name.text = it.name
                Glide.with(districtView).load(it.imageUrl).into(districtView.district_icon)
                // A weight of 1 on both axes spreads the cells evenly, and UNDEFINED lets
                // GridLayout place each cell in the next free slot.
                val rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                val columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                // One per cell, captured by that cell's listener, so each cell is throttled on its
                // own.
                var lastClickTime = 0L
                districtView.onClick { _ ->
                    val now = System.currentTimeMillis()
                    // Clicks within 500 ms of the previous one are ignored
                    if (now - lastClickTime > 500) {
                        if (it.isNeedCar) {
                            val profile = AccountManager.profile
                            // A null profile skips this check and routes normally; only a known
                            // user with zero or fewer cars is diverted.
                            if (profile != null && profile.userCarCount <= 0) {
                                viewModel.toActivity.call(Unit)
                                // Set here because the return skips the update at the end of the
                                // listener.
                                lastClickTime = now
                                return@onClick
                            }
                        }
                        SchemeRouter.route(activity, it.type, it.action)
                        val params = HashMap<String, Any>()
                        params["name"] = "名称: ${it.name}"
                        params["url"] = "URL: ${it.action}"
                        MobclickAgent.onEventObject(AppGlobals.context, "grid_view", params)
                    }
                    // Also runs for ignored clicks, so after one handled tap, any tap under 500 ms
                    // after the previous one stays ignored.
                    lastClickTime = now
                }
                addView(districtView, GridLayout.LayoutParams(rowSpec, columnSpec))
            }
        }
    }
}
