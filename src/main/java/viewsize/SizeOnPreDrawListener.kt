/*
 * Runs once, after layout and before the first frame it sees is drawn, so width and height are
 * already the laid-out values.
 */
package viewsize

import android.view.View
import android.view.ViewTreeObserver

/**
 * Waits for the first pre-draw pass of [view], then removes itself and hands the measured size to
 * [callback]. The draw goes on as usual.
 */
class SizeOnPreDrawListener(
    private val view: View,
    private val callback: SizeCallback
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // Removed before the callback runs, so a layout requested by the callback can't trigger it
        // again.
        view.viewTreeObserver.removeOnPreDrawListener(this)
        callback.onSizeReady(view, view.width, view.height)
        // Returning true keeps this frame; false would cancel its draw.
        return true
    }
}
