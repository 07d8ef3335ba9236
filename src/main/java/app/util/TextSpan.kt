/*
 * Keeps the current segment in plain public fields and the finished text in one
 * SpannableStringBuilder. flush is the only step that moves a segment into the builder, and it
 * then resets every field, so styles never leak into the next segment.
 */
package app.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Builds a TextView's text from styled segments. Set [text] and the style fields ([fontSize],
 * [fontSizeInSp], [foregroundColor]) of the current segment; [append] closes it and starts the
 * next with the given text, [flush] closes it, and [create] closes the last one and shows the
 * whole text in the view. [flag] holds the Spanned flags of the segment (0: exclusive-exclusive).
 */
class TextSpan(private val view: TextView) {
    /**
     * Reset to 0 by every flush, so custom flags must be set again for each segment.
     */
    var flag: Int = 0
    var text: CharSequence = ""
    /** Size of the segment: in sp when [fontSizeInSp], else in pixels; 0 keeps the view's size. */
    var fontSize: Int = 0
    var fontSizeInSp: Boolean = false
    /** Colour int of the segment; 0 keeps the view's colour. */
    var foregroundColor: Int = 0

    private val builder = SpannableStringBuilder()

    /** Closes the current segment and starts a new one holding [text]. */
    fun append(text: CharSequence): TextSpan {
        flush()
        this.text = text
        return this
    }

    /** Adds the current segment with its style and clears the fields for the next one. */
    fun flush(): TextSpan {
        // Empty text adds nothing, but the reset below still runs, so styles set without text are
        // dropped.
        if (text.isNotEmpty()) {
            val flags = if (flag == 0) Spanned.SPAN_EXCLUSIVE_EXCLUSIVE else flag
            val start = builder.length
            builder.append(text)
            val end = builder.length
            if (fontSize > 0) {
                // sp are converted with the view's display metrics and then truncated by toInt.
                // For example, 14sp at a scaled density of 3 gives 42px.
                val px = if (fontSizeInSp) {
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat(), view.resources.displayMetrics
                    ).toInt()
                } else {
                    fontSize
                }
                builder.setSpan(AbsoluteSizeSpan(px), start, end, flags)
            }
            if (foregroundColor != 0) {
                builder.setSpan(ForegroundColorSpan(foregroundColor), start, end, flags)
            }
        }
        flag = 0
        text = ""
        fontSize = 0
        fontSizeInSp = false
        foregroundColor = 0
        return this
    }

    /** Adds the last segment, sets the built text on the view and returns it. */
    fun create(): CharSequence {
        flush()
        // Sets the builder itself on the view and returns it. The builder is never cleared, so
        // later segments keep adding to the same text.
        view.text = builder
        return builder
    }
}
