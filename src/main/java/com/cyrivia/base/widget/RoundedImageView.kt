/*
 * An ImageView whose whole drawing, background and image, is clipped to the rounded-corner path of
 * a public RoundedCornerHelper set up from RoundedView attributes.
 */
package com.cyrivia.base.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.ui.RoundedCornerHelper
import app.ui.StyledAttributesHelper
import com.cyrivia.base.R

/**
 * Passes 0 as the default style attribute, so no theme-wide image view style is applied, only the
 * XML attributes and style.
 */
class RoundedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs, 0) {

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

    override fun draw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(clipHelper.path)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }

    /**
     * Rebuilds the clip for the new size, so the corners follow the bounds.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipHelper.onSizeChanged(w, h)
    }

}
