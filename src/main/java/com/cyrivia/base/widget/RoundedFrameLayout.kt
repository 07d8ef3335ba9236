/*
 * A FrameLayout clipped to the rounded-corner path of a RoundedCornerHelper, which is set up from
 * RoundedView attributes and rebuilt when the size changes. The helper is public, so other code
 * can reach it.
 */
package com.cyrivia.base.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui.RoundedCornerHelper
import app.ui.StyledAttributesHelper
import com.cyrivia.base.R

class RoundedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val clipHelper = RoundedCornerHelper()

    init {
        StyledAttributesHelper.applyStyledAttributes(
            context,
            attrs,
            R.styleable.RoundedView,
            "context.obtainStyledAttributes(attrs, R.styleable.RoundedView)",
            clipHelper
        )
    }

    /**
     * Children are clipped here as well, because a ViewGroup that draws nothing itself has draw
     * skipped and only dispatchDraw called.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(clipHelper.path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }

    override fun draw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(clipHelper.path)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }

    /**
     * Passes the new size so the clip path matches the current bounds.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipHelper.onSizeChanged(w, h)
    }
}
