/*
 * Shared stateless listener: a view given it consumes taps with no effect.
 */
package app.countdown

import android.view.View

/** Takes a click and does nothing, so taps do not reach the views underneath. */
object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View) {}
}
