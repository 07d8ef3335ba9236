/*
 * One listener class serves every overlay button, and kind, fixed at construction, picks its
 * action. Kind 0 shows the expanded card and hides the bubble. Any other kind, not just 1 to 4,
 * hides the card and the forward row and shows the bubble.
 */
package app.countdown

import android.view.View
import com.cyrivia.client.MainActivity

/**
 * Clicks on the online countdown overlay. Kind 0 is the collapsed bubble: it opens the countdown
 * card again. Kinds 1 to 4 are the card's four buttons: each folds the card into the draggable
 * bubble, so the user can look at the page behind it.
 */
class CountDownClickListener(private val activity: MainActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val binding = activity.binding
        if (kind == 0) {
            binding.flCountDownExpand.visibility = View.VISIBLE
            binding.flCountDownPickup.visibility = View.GONE
        } else {
            binding.flCountDownExpand.visibility = View.GONE
            // The forward row is only hidden here; kind 0 does not show it again.
            binding.llOnlineForward.visibility = View.GONE
            binding.flCountDownPickup.visibility = View.VISIBLE
        }
    }
}
