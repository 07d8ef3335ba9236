/*
 * An EditText whose drawing is clipped to a rounded-corner path held by a RoundedCornerHelper, set
 * up from RoundedView attributes and resized along with the view.
 */
package com.cyrivia.base.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.ui.RoundedCornerHelper
import app.ui.StyledAttributesHelper
import com.cyrivia.base.R

/**
 * Passes the theme's editTextStyle as the default style, so it picks up the same look as a plain
 * EditText.
 */
class RoundedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs, android.R.attr.editTextStyle) {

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
     * Clips background, text and cursor to the helper's path; restoring to the saved count removes
     * the clip, so later drawing on the shared canvas is not cut off.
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
