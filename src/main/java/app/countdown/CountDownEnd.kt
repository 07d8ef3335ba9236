/*
 * finish turns global clicks back on through ViewClickUtils, hides the whole countdown overlay and
 * lets the view pager be swiped again.
 */
package app.countdown

import android.view.View
import app.util.ViewClickUtils
import com.cyrivia.client.MainActivity

/** End of the online countdown: the overlay goes away and clicks and paging work again. */
class CountDownEnd(private val activity: MainActivity) {

    fun finish() {
        ViewClickUtils.clickEnabled = true
        activity.binding.rlOnlineCountDown.visibility = View.GONE
        activity.binding.viewPager.setPagingEnabled(true)
    }
}
