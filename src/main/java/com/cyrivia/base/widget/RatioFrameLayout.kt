/*
 * Keeps its height tied to its width by a fixed ratio, which is read from the XML ratio attribute
 * and can be changed at runtime.
 */
package com.cyrivia.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.cyrivia.base.R

class RatioFrameLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private var aspectRatio = 1.78f

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout)
        aspectRatio = a.getFloat(R.styleable.RatioFrameLayout_ratio, aspectRatio)
        a.recycle()
    }

    /**
     * The incoming height spec is ignored and replaced with an exact height of width divided by
     * the ratio. With the default 1.78, a width of 1080 gives 606 after truncation, and a width
     * spec of size 0 gives a height of 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                (MeasureSpec.getSize(widthMeasureSpec) / aspectRatio).toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }

    fun setAspectRatio(ratio: Float) {
        aspectRatio = ratio
        // Needed because the ratio is only applied during measuring.
        requestLayout()
    }
}
