package app.widget

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan

class SpanItem(val text: CharSequence) {
    val spannable=SpannableString(text)
    val spans = mutableListOf<Any>()
    val length = text.length

    /**
     * 应用文本的绝对字体的大小。
     * @param size 要设置的绝对字体大小（像素）。
     * @return 返回修改后的SpanItem对象。
     */
    fun applyAbsoluteSize(size: Int, flags: Int = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE): SpanItem {
        val span = AbsoluteSizeSpan(size)
        spans.add(span)
        // Each span covers the whole text. The spans list is kept so appendSpanText can apply the
        // same spans at another offset.
        spannable.setSpan(span, 0, length, flags)
        return this
    }

    /** Same as [applyAbsoluteSize]: [size] in pixels. */
    fun setTextSize(size: Int): SpanItem = applyAbsoluteSize(size)

    /** Same as [setTextSize]. */
    fun textSize(size: Int): SpanItem = applyAbsoluteSize(size)

    /** Same as applyAbsoluteSize. */
    fun setSize(size: Int): SpanItem = applyAbsoluteSize(size)

    /** Same as applyAbsoluteSize. */
    fun absoluteSize(size: Int): SpanItem = applyAbsoluteSize(size)
}
