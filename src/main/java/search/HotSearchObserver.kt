/*
 * Fills the hot-search area when the hot-keyword request succeeds. Each returned entry becomes a
 * TextView inflated from a shared item layout, shows its keyword and gets a click listener bound
 * to that entry. It is then appended to the flexbox container. Errors go to the base observer
 * first, then the trace is printed and ApiManager shows them.
 */
package search

import android.view.LayoutInflater
import android.widget.TextView
import app.network.ApiManager
import app.network.LoadingObserver
import com.google.android.flexbox.FlexboxLayout
import com.cyrivia.client.R
import com.cyrivia.client.search.NHotSearch
import com.cyrivia.client.search.SearchActivity
import app.order.ui.ServiceOrderAddressCallback as ActionClickListener

class HotSearchObserver(private val activity: SearchActivity) :
    LoadingObserver<NHotSearch>(activity, true) {
    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(response: NHotSearch) {
        loadingDialog?.dismissLater()
        // Views are only appended and the container is never cleared here, so a second success
        // shows every keyword twice.
        response.data.forEach {
            (LayoutInflater.from(activity)
                .inflate(
                    R.layout.item_center_left_text_view_layout,
                    activity.findViewById<FlexboxLayout>(R.id.hot_search_container),
                    false
                ) as TextView)
                .apply {
                    this.text = it.keyword
                    setOnClickListener(ActionClickListener(activity, it))
                }
                .also {
                    // inflate was given this container with attachToRoot false, so the flexbox
                    // layout params are applied but the view is added only here.
                    activity.findViewById<FlexboxLayout>(R.id.hot_search_container)
                        .addView(it)
                }
        }
    }
}
