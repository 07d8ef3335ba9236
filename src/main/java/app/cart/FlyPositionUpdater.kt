/*
 * Copies each animated point into the view's translation, moving the view by that offset from
 * where it was laid out.
 */
package app.cart

import android.animation.ValueAnimator
import android.graphics.Point
import android.view.View

/**
 * Moves the flying goods image along the animated value: PointEvaluator gives the offset from
 * the start point, so it becomes the view's translation.
 */
class FlyPositionUpdater(private val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Point values, or this cast throws. Example: a value of (120,
        // -300) shifts the view 120 px right and 300 px up.
        val offset = animation.animatedValue as Point
        view.translationX = offset.x.toFloat()
        view.translationY = offset.y.toFloat()
    }
}
