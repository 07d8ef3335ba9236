/*
 * Accumulates styled pieces in one SpannableStringBuilder. Each commit appends the current text,
 * spans it with the set size and color, then resets every style field, so the style must be set
 * again for each piece. Instances come only from with, and create shows the builder in the view.
 */
package app.dispatch

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Builds a TextView's text from styled pieces. Set [text] and its style ([fontSize],
 * [fontSizeIsDp], [foregroundColor]) for the current piece; [append] or [commit] adds it and starts
 * the next ([append] with the given text), and [create] adds the last piece and shows the whole
 * text in the view. [spanType] 0 is plain styled text.
 */
class TextSpanHelper private constructor(private val view: TextView) {
    var spanType: Int = 0
    var text: CharSequence = ""
    var fontSize: Int = 0
    var fontSizeIsDp: Boolean = false
    var foregroundColor: Int = 0

    private val builder = SpannableStringBuilder()

    /** Adds the current piece and starts a new one holding [text]. */
    fun append(text: CharSequence): TextSpanHelper {
        // Committing first stores the previous piece with its style; for example, with a size set,
        // append("b") styles the earlier text and starts b unstyled.
        commit()
        this.text = text
        return this
    }

    /** Adds the current piece with its style, then clears the style for the next piece. */
    fun commit(): TextSpanHelper {
        // An empty piece adds nothing, but its style is still cleared below.
        if (text.isNotEmpty()) {
            val start = builder.length
            builder.append(text)
            val end = builder.length
            // A size of zero or less adds no size span, so the view's own size applies;
            // fontSizeIsDp chooses dp over pixels.
            if (fontSize > 0) {
                // EXCLUSIVE_EXCLUSIVE keeps text appended later from picking up this span, so each
                // piece keeps only its own style.
                builder.setSpan(AbsoluteSizeSpan(fontSize, fontSizeIsDp), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Color 0 adds no color span, so a fully transparent color cannot be set this way.
            if (foregroundColor != 0) {
                builder.setSpan(ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        spanType = 0
        text = ""
        fontSize = 0
        fontSizeIsDp = false
        foregroundColor = 0
        return this
    }

    /** Same as [spanType]. */
    var type: Int
        get() = spanType
        set(value) {
            spanType = value
        }

    /** Same as [commit]. */
    fun applySpan(): TextSpanHelper = commit()

    /** Adds the last piece and sets the built text on the view. */
    fun create(): CharSequence {
        // The builder is never cleared, so a second create shows the earlier pieces again together
        // with the new ones.
        commit()
        view.text = builder
        return builder
    }

    companion object {
        @JvmStatic
        fun with(view: TextView) = TextSpanHelper(view)
    }
}
