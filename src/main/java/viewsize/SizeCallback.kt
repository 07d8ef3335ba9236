/*
 * Declares a one-method callback for a view's width and height in pixels, usable as a lambda.
 */
package viewsize

import android.view.View

/**
 * Receives a view's size once it is known (already laid out, or at the next pre-draw).
 */
fun interface SizeCallback {
    fun onSizeReady(view: View, width: Int, height: Int)
}
