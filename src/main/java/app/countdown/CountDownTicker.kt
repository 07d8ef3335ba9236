/*
 * show splits the seconds into days and an hh:mm:ss rest. For example, 90061 shows 1天 01:01:01,
 * and anything under a day shows only the time.
 */
package app.countdown

import com.cyrivia.client.MainActivity
import java.util.Locale

/** Shows each second left of the online countdown on the main screen's overlay. */
class CountDownTicker(private val activity: MainActivity) {

    fun show(secondsLeft: Long) {
        val days = secondsLeft / 86400
        val hours = secondsLeft / 3600 % 24
        val minutes = secondsLeft / 60 % 60
        val seconds = secondsLeft % 60
        val time = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
        activity.binding.tvCountDownTime.text = if (days > 0) "${days}天 $time" else time
    }
}
