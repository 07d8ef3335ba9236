/*
 * A TextView whose background and text are clipped to the rounded-corner path of a
 * RoundedCornerHelper, set up from RoundedView attributes and resized with the view.
 */
package com.cyrivia.base.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.ui.RoundedCornerHelper
import app.ui.StyledAttributesHelper
import com.cyrivia.base.R

/**
 * Uses the theme's textViewStyle as the default style, as a plain TextView does.
 */
class RoundedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs, android.R.attr.textViewStyle) {


    private val clipHelper = RoundedCornerHelper()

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
     * Clips all drawing to the helper's path; the clip is undone by restoring to the saved count,
     * so siblings drawn later keep their full area.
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
