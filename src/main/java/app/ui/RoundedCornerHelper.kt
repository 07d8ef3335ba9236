/*
 * Builds the clip path for a view with rounded, circular or semi-circular corners. readAttributes
 * chooses the shape from styled attributes and, for custom corners, the radii. onSizeChanged then
 * rebuilds the path for each new size. For custom corners readAttributes has to run first, because
 * radiusArray is lateinit and onSizeChanged reads it.
 */
package app.ui

import android.content.res.TypedArray
import android.graphics.Path
import android.graphics.RectF

class RoundedCornerHelper(type: Int = 0) {
    lateinit var radiusArray: FloatArray
    var rect: RectF? = null
    var path: Path? = null
    var circle: Boolean = false
    var semiCircle: Boolean = false

    init {
        // Type 1 only keeps the shape flags; every other type also allocates the clip rect and path
        when (type) {
            1 -> {
                circle = false
                semiCircle = false
            }
            else -> {
                rect = RectF()
                path = Path()
            }
        }
    }

    fun readAttributes(a: TypedArray) {
        circle = a.getBoolean(com.cyrivia.base.R.styleable.RoundedView_roundedAsCircle, false)
        semiCircle = a.getBoolean(com.cyrivia.base.R.styleable.RoundedView_roundedAsSemiCircle, false)
        // Explicit radii are read only when neither flag is set. A circle ignores them, and a
        // semi-circle computes its own in onSizeChanged.
        val customType = !circle && !semiCircle
        if (customType) {
            val defaultRadius = a
                .getDimension(com.cyrivia.base.R.styleable.RoundedView_cornerRadius, 0f)
            val topLeft: Float
            val topRight: Float
            val bottomLeft: Float
            val bottomRight: Float
            topLeft = a
                .getDimension(
                    com.cyrivia.base.R.styleable.RoundedView_topStartCornerRadius,
                    defaultRadius
                )
            topRight = a
                .getDimension(
                    com.cyrivia.base.R.styleable.RoundedView_topEndCornerRadius,
                    defaultRadius
                )
            bottomLeft = a
                .getDimension(
                    com.cyrivia.base.R.styleable.RoundedView_bottomStartCornerRadius,
                    defaultRadius
                )
            bottomRight = a
                .getDimension(
                    com.cyrivia.base.R.styleable.RoundedView_bottomEndCornerRadius,
                    defaultRadius
                )
            // Radii go in (x, y) pairs clockwise from top-left, the order addRoundRect expects,
            // and the start and end attributes map straight to left and right. E.g. cornerRadius 8
            // with topStartCornerRadius 12 gives [12,12,8,8,8,8,8,8].
            radiusArray = floatArrayOf(
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
            )
        }
    }

    fun onSizeChanged(w: Int, h: Int) {
        // Sets the rect to (0, 0, w, h) through RectF's set operator.
        rect!![0f, 0f, w.toFloat()] = h.toFloat()
        if (semiCircle) {
            // Half the height uses integer division, so a 45 px tall view gets radius 22, which
            // fully rounds both short ends.
            val radius = (h / 2).toFloat()
            radiusArray = floatArrayOf(
                radius, radius, radius,
                radius, radius, radius,
                radius, radius
            )
        }
        // Cleared on every call so that contours from an earlier size don't pile up.
        path!!.reset()
        if (circle) {
            // The circle is centred and its radius is half the width, so a 100x60 view gets radius
            // 50 around (50, 30), which reaches past the top and bottom edges.
            path!!.addCircle(
                rect!!.width() / 2,
                rect!!.height() / 2,
                rect!!.width() / 2, Path.Direction.CW
            )
        } else {
            path!!.addRoundRect(rect!!, radiusArray, Path.Direction.CW)
        }
        path!!.close()
    }
}
