package app.widget

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

/**
 * The default SPAN_EXCLUSIVE_EXCLUSIVE keeps earlier spans from spreading onto text appended after
 * them.
 */
class SpannableBuilder {
    val builder = SpannableStringBuilder()
    /**
     * 向构建器追加一个新的SpannableSpan。
     * @param text 要追加的原始文本。
     * @param span 要应用于文本的SpannableSpan对象。
     * @param flags Span标志，用于指示如何修改span。
     * @return 返回当前的SpannableBuilder对象，以便进行链式调用。
     */
    fun appendSpan( text: CharSequence,span:Any, flags: Int): SpannableBuilder {
        // The range covers only the new text. For example, if the builder holds 3 chars, appending
        // "abcd" spans 3..7.
        val start = builder.length
        builder.append(text)
        builder.setSpan(span,start,builder.length,flags)
        return this
    }

    /**
     * 向构建器追加一个新的AbsoluteSizeSpan。
     * @param text 要追加的原始文本。
     * @param size AbsoluteSizeSpan的尺寸参数，通常是像素值。
     * @param flags Span标志，用于指示如何修改span。
     * @return 返回当前的SpannableBuilder对象，以便进行链式调用。
     */
    fun appendAbsoluteSize(text: CharSequence, size: Int, flags: Int = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE): SpannableBuilder {
        return appendSpan(text, AbsoluteSizeSpan(size), flags)
    }
    /**
     * 向构建器追加一个新的ForegroundColorSpan。
     * @param text 要追加的原始文本。
     * @param color 前景颜色值。
     * @param flags Span标志，用于指示如何修改span。
     * @return 返回当前的SpannableBuilder对象，以便进行链式调用。
     */
    fun appendForegroundColor(text: CharSequence, color: Int, flags: Int = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE): SpannableBuilder {
        return appendSpan(text,ForegroundColorSpan(color), flags)
    }
    /**
     * 应用一个预定义的Span项到文本构建器中。
     * @param item SpanItem对象，包含要应用的文本和多个Span样式。
     * @param flags Span标志，用于指示如何修改span。
     * @return 返回当前的SpannableBuilder对象，以便进行链式调用。
     */
    fun appendSpanText(item: SpanItem, flags: Int = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE): SpannableBuilder {
        // The item's spans are applied over the appended range with the flags given here. The
        // flags used inside SpanItem do not carry over.
        val start = builder.length
        builder.append(item.text)
        val end = builder.length
        item.spans.forEach {
            builder.setSpan(it, start, end, flags)
        }
        return this
    }

    /** Same as [appendSpanText] with the default flags. */
    fun append(item: SpanItem): SpannableBuilder = appendSpanText(item)

    /** Same as [appendForegroundColor] with the default flags. */
    fun append(text: CharSequence, color: Int): SpannableBuilder = appendForegroundColor(text, color)

    /** The text built so far. */
    val text: Spannable
        get() = builder

    /** Same as [text]. */
    val content: Spannable
        get() = builder

    /** Same as [text]. */
    val spannable: Spannable
        get() = builder

}
