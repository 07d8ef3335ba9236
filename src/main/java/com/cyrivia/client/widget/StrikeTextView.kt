/*
 * A text view whose text is always drawn struck through. The flag is set once in init, and
 * textViewStyle as the default style keeps the theme's normal text look.
 */
package com.cyrivia.client.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows a struck-through original price. The strike is a paint flag, so it covers whatever text
 * is set later, plain or spanned.
 */
class StrikeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs, android.R.attr.textViewStyle) {

    init {
        // The other paint flags (anti-alias and so on) are kept.
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
