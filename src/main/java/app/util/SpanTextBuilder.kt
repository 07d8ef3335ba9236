/*
 * Holds one mutable Run for the run being styled and a SpannableStringBuilder for finished runs.
 * Every setter, alias and property writes only into the current Run, and commit moves that Run
 * into the builder. Nothing reaches the TextView until build. The builder is never cleared, so
 * calls after build keep adding to the same text.
 */
package app.util

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.widget.TextView

/**
 * Builds the text of one TextView from styled runs. Each setter styles the current run; newSpan
 * and append start the next one, and build writes the finished text into the view.
 * For example `SpanTextBuilder(view).append("¥").size(12).append("19.99").size(16).build()`
 * draws "¥" at 12dp and "19.99" at 16dp.
 */
class SpanTextBuilder(private val textView: TextView) {

    private val builder = SpannableStringBuilder()

    /**
     * The run being styled. commit swaps in a fresh Run, so styles never carry over to the next
     * run.
     */
    private var current = Run()

    /**
     * Set once a run is clickable; build then gives the view a link movement method, without
     * which ClickableSpans do not receive taps.
     */
    private var hasClickable = false

    /** Ends the current run; the setters that follow style a new, empty one. */
    fun newSpan(): SpanTextBuilder {
        // Styles set on a run with no text are lost here, because commit skips empty runs. For
        // example, size(12).newSpan().append("x") leaves "x" unstyled.
        commit()
        return this
    }

    /**
     * Appends text as a run of its own. When the current run has no text yet (right after
     * newSpan), the text goes into that run, so styles set on it are kept.
     */
    fun append(text: CharSequence): SpanTextBuilder {
        // Only a run that already has text is committed first. So append("a").size(12).append("b")
        // puts size 12 on "a" only, while newSpan().size(12).append("¥") keeps size 12 on "¥".
        if (current.text.isNotEmpty()) {
            commit()
        }
        current.text = text
        return this
    }

    /** Replaces the text of the current run. */
    fun text(text: CharSequence): SpanTextBuilder {
        // Unlike append, this commits nothing, so a run that has text loses that text but keeps
        // its styles.
        current.text = text
        return this
    }

    /** A Typeface style, such as Typeface.NORMAL or Typeface.ITALIC. */
    fun style(style: Int): SpanTextBuilder {
        current.style = style
        return this
    }

    /**
     * The size of the current run, in dp unless dip is false (then in pixels); 0 keeps the
     * view's own size.
     */
    @JvmOverloads
    fun size(size: Int, dip: Boolean = true): SpanTextBuilder {
        // The number and the unit are set together, so a later size call without dip switches the
        // run back to dp.
        current.size = size
        current.sizeInDp = dip
        return this
    }

    fun bold(bold: Boolean): SpanTextBuilder {
        current.bold = bold
        return this
    }

    /** A color int, such as Color.parseColor("#333333"). */
    fun color(color: Int): SpanTextBuilder {
        current.color = color
        return this
    }

    @JvmOverloads
    fun strike(strike: Boolean = true): SpanTextBuilder {
        current.strike = strike
        return this
    }

    @JvmOverloads
    fun underline(underline: Boolean = true): SpanTextBuilder {
        current.underline = underline
        return this
    }

    /** Makes the current run tappable; the span may override updateDrawState for its look. */
    fun clickable(span: ClickableSpan): SpanTextBuilder {
        current.clickable = span
        return this
    }

    /** Same as style. */
    fun setStyle(style: Int): SpanTextBuilder = style(style)

    /** Same as text. */
    fun setText(text: CharSequence): SpanTextBuilder = text(text)

    /** Same as color. */
    fun setColor(color: Int): SpanTextBuilder = color(color)

    /** Same as color. */
    fun setForegroundColor(color: Int): SpanTextBuilder = color(color)

    /** Same as strike. */
    @JvmOverloads
    fun setStrikethrough(strike: Boolean = true): SpanTextBuilder = strike(strike)

    /** Same as bold. */
    fun setBold(bold: Boolean): SpanTextBuilder = bold(bold)

    /** Same as size. */
    @JvmOverloads
    fun setFontSize(size: Int, dip: Boolean = true): SpanTextBuilder = size(size, dip)

    /** Same as newSpan: the properties below then style the new run. */
    fun startSegment(): SpanTextBuilder = newSpan()

    /** Text of the current run. */
    var text: CharSequence
        get() = current.text
        @JvmName("assignText")
        set(value) {
            current.text = value
        }

    /** Span flags of the current run, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE unless set. */
    var flags: Int
        get() = current.flags
        set(value) {
            current.flags = value
        }

    /** Text size of the current run in dp. */
    var textSize: Int
        get() = current.size
        set(value) {
            // Goes through size, so setting textSize also resets the unit to dp. fontSize, by
            // contrast, leaves the unit alone.
            size(value)
        }

    /** Whether the current run is underlined. */
    var underline: Boolean
        get() = current.underline
        set(value) {
            current.underline = value
        }

    /** Colour of the current run. */
    var textColor: Int
        get() = current.color ?: 0
        set(value) {
            // An unset colour reads back as 0. Writing 0 stores a real colour, so commit adds a
            // ForegroundColorSpan of 0 (fully transparent) instead of keeping the view's colour.
            current.color = value
        }

    /** Same as newSpan: ends the pending run; the properties below style a new one. */
    fun applyPending(): SpanTextBuilder = newSpan()

    /** Typeface style of the current run, as style sets it. */
    var mode: Int
        get() = current.style
        set(value) {
            current.style = value
        }

    /** Text size of the current run, in dp unless fontSizeInDp is false. */
    var fontSize: Int
        get() = current.size
        set(value) {
            // Sets only the number; the unit stays whatever fontSizeInDp or an earlier size call
            // left.
            current.size = value
        }

    var fontSizeInDp: Boolean
        get() = current.sizeInDp
        set(value) {
            current.sizeInDp = value
        }

    /** Same as size, in dp. */
    fun textSize(size: Int): SpanTextBuilder = size(size)

    /** Same as clickable. */
    fun appendClickable(span: ClickableSpan): SpanTextBuilder = clickable(span)

    /** Same as clickable. */
    fun setClickSpan(span: ClickableSpan): SpanTextBuilder = clickable(span)

    /** Same as build. */
    fun create() = build()

    /** Same as [newSpan]: the setters that follow style a new run. */
    fun begin(): SpanTextBuilder = newSpan()

    /** Same as [build]. */
    fun end() = build()

    /** Ends the current run and sets the whole text on the view. */
    fun build() {
        commit()
        textView.text = builder
        // hasClickable is never reset, so once any run has been clickable, every later build sets
        // the movement method.
        if (hasClickable) {
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Appends the current run with its spans and starts an empty one. A run without text adds
     * nothing. EXCLUSIVE_EXCLUSIVE keeps each run's spans off the runs after it.
     */
    private fun commit() {
        // The run is swapped out before the empty check, so even an empty run's styles are
        // discarded and the next setter starts from defaults.
        val run = current
        current = Run()
        if (run.text.isEmpty()) {
            return
        }
        // start and end bracket only this run's text. For example, after "¥" (length 1), appending
        // "19.99" gives start 1 and end 6.
        val start = builder.length
        builder.append(run.text)
        val end = builder.length
        val spans = mutableListOf<Any>()
        // bold is folded into the style bits, so one StyleSpan carries both. For example, ITALIC
        // with bold becomes BOLD_ITALIC (1 or 2 = 3).
        val style = if (run.bold) run.style or Typeface.BOLD else run.style
        if (style != Typeface.NORMAL) {
            spans.add(StyleSpan(style))
        }
        // Only a positive size adds a span, so 0 keeps the view's text size. When sizeInDp is
        // true, AbsoluteSizeSpan converts from dp itself at draw time.
        if (run.size > 0) {
            spans.add(AbsoluteSizeSpan(run.size, run.sizeInDp))
        }
        run.color?.let { spans.add(ForegroundColorSpan(it)) }
        if (run.strike) {
            spans.add(StrikethroughSpan())
        }
        if (run.underline) {
            spans.add(UnderlineSpan())
        }
        // The caller's own ClickableSpan is attached. Setting the same instance on a second run
        // moves it to that run, because setSpan relocates a span that is already present.
        run.clickable?.let {
            spans.add(it)
            hasClickable = true
        }
        spans.forEach { builder.setSpan(it, start, end, run.flags) }
    }

    /**
     * Defaults mean unstyled text: normal style, the view's own size, no colour, no decoration, no
     * click and exclusive-exclusive flags.
     */
    private class Run {
        var text: CharSequence = ""
        var style = Typeface.NORMAL
        var size = 0
        var sizeInDp = true
        var bold = false
        var color: Int? = null
        var strike = false
        var underline = false
        var clickable: ClickableSpan? = null
        var flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    }
}
