/*
 * A RelativeLayout clipped to rounded corners through a public RoundedCornerHelper, which is set
 * up from RoundedView attributes and told about every size change.
 */
package com.cyrivia.base.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.ui.RoundedCornerHelper
import app.ui.StyledAttributesHelper
import com.cyrivia.base.R

class RoundedRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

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
     * Also clips here, because a layout with no drawing of its own has draw skipped and only this
     * method called for its children.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(clipHelper.path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }

    /**
     * Covers the background and, through the base class, the children; restoring the saved count
     * removes the clip so drawing after this view is not cut off.
     */
    override fun draw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(clipHelper.path)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipHelper.onSizeChanged(w, h)
    }
}
