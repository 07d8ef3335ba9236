/*
 * Handles several search-screen streams in one class. As an RxJava Consumer, kind decides how each
 * item is read. As a LiveData Observer, it shows the cart count on the cart button. Kind 0 takes
 * an editor action and clicks the search button, and kind 2 reloads hot searches. Kind 3 is a
 * timer tick that advances countdowns in the result rows. Any other kind treats the item as the
 * search-history list and rebuilds that container.
 */
package search

import com.cyrivia.client.R
import com.cyrivia.client.search.SearchActivity
import com.google.android.flexbox.FlexboxLayout
import com.cyrivia.client.widget.CountedImageView
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.Observer
import com.cyrivia.client.search.model.SearchHistoryModel
import ui.editaction.TextViewEditorActionEvent
import app.order.ui.ServiceOrderAddressCallback as ActionClickListener
import io.reactivex.rxjava3.functions.Consumer

class SearchObserver(
    private val activity: SearchActivity,
    private val kind: Int
) : Consumer<Any>, Observer<Int> {
    /**
     * Each cast assumes that kind matches the stream it was subscribed to; a mismatched item
     * throws ClassCastException.
     */
    override fun accept(t: Any) {
        when (kind) {
            actionSearch -> {
                (t as TextViewEditorActionEvent)
                activity.findViewById<TextView>(R.id.search_btn).performClick()
            }

            stopRunnable -> {
                // The cast only checks the item type; the value itself is not used.
                t as Unit
                activity.loadHotSearch()

            }
            startRunnable -> {
                t as Long
                activity.adapter.results.forEachIndexed { index, item ->
                    if (!item.goods.name.isBlank()) {
                        // A goods row keeps ticking while its endTime or startTime is still above
                        // the counted time. For example, with startTime 5, endTime 10 and
                        // accumulativeTime 9, one more tick gives 10 and then the row stops.
                        if (item.goods.endTime > item.accumulativeTime || item.goods.startTime > item.accumulativeTime) {
                            item.accumulativeTime += 1L
                            // The "payload" argument is handed to the adapter's partial bind for
                            // that row only.
                            activity.adapter.notifyItemChanged(index, "payload")
                        }
                    } else if (item.group.group.isNotEmpty()) {
                        // Group rows, which have a blank goods name and a non-empty group, count
                        // up on every tick with no upper limit.
                        item.accumulativeTime += 1L
                        activity.adapter.notifyItemChanged(index, "payload")
                    }
                }
            }
            else -> {
                t as List<SearchHistoryModel>
                // The container is cleared first so each emitted list replaces the shown history
                // instead of adding to it.
                activity.findViewById<FlexboxLayout>(R.id.search_history_container)
                    .removeAllViews()
                t.forEach {
                    (LayoutInflater.from(activity)
                        .inflate(
                            R.layout.item_center_left_text_view_layout,
                            activity.findViewById<FlexboxLayout>(R.id.hot_search_container),
                            false
                        ) as TextView)
                        .apply {
                            this.text = it.content
                            setOnClickListener(ActionClickListener(activity, it))
                        }
                        .also {
                            activity.findViewById<FlexboxLayout>(R.id.search_history_container)
                                .addView(it)
                        }
                }
            }
        }
    }

    override fun onChanged(t: Int) {
        activity.findViewById<CountedImageView>(R.id.cart_btn_container)
            .setCount(t)
    }
    companion object {
        /**
         * Values 1 and any other unlisted kind go to the history branch.
         */
        private const val actionSearch = 0
        private const val stopRunnable = 2
        private const val startRunnable = 3
    }
}
