/*
 * Limits an input field to a non-negative decimal no greater than maxValue with at most two digits
 * after the point. filter returns null to accept an edit, or the replaced span of dest to cancel
 * it. Checks run in order: deletions pass, a leading point is refused, characters are checked
 * against digit patterns, the would-be text is compared with the cap, and then the fraction length
 * is checked.
 */
package app.util

import android.text.InputFilter
import android.text.Spanned
import java.math.BigDecimal
import java.util.regex.Pattern

/**
 * 输入框保留两位小数
 */
class DecimalInputFilter(maxValue: Double, decimalDigits: Int) : InputFilter {
    var pattern: Pattern = Pattern.compile("[0-9]*")
    private val maxCap: BigDecimal = BigDecimal(maxValue)

    override fun filter(
        src: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val destText = dest.toString()
        // 如果删除输入都为空的话，就赋值为空
        if ("" == src.toString()) {
            return null
        }
        //其他情况首个字符点的处理
        if (destText.isBlank() && src.toString() == ".") {
            //字符同样换 dest修改也为dstart和dend之间
            return dest.subSequence(dstart, dend)
        }
        val matcher = pattern.matcher(src)
        // 已经输入小数点的情况，只能输入数字
        if (destText.contains(".")) {
            if (!matcher.matches()) {
                return dest.subSequence(dstart, dend)
            }
        } else {
            // 未输入小数点的情况，可以输入小数点和数字
            if (!src.toString().matches(Regex("[0-9]*\\.?[0-9]*"))) {
                return dest.subSequence(dstart, dend)
            }
        }
        // 非删除输入时，判断是否超出最大值
        if (src.toString() != "") {
            val temp = StringBuilder(destText).replace(dstart, dend, src.toString()).toString()
            val tempVal = temp.toDouble()
            val e0: BigDecimal = BigDecimal(tempVal)
            // The cap is the maxValue argument.
            val e1: BigDecimal = maxCap
            // Example with maxValue 100: dest "10" plus "1" gives 101, above the cap, so it is
            // refused. dest "100" plus "." gives 100.0, equal to the cap, so the point is refused.
            if (e0 > e1) {
                return dest.subSequence(dstart, dend)
            } else if (e0.compareTo(e1) == 0) {
                if (src.toString() == ".") {
                    return dest.subSequence(dstart, dend)
                }
            }
        }
        // 判断小数点后只能输入两位
        if (destText.contains(".")) {
            val temp = StringBuilder(destText).replace(dstart, dend, src.toString()).toString()
            val split = temp.split(".")
            // Example: dest "12.3" plus "5" at the end gives "12.35", a fraction of length 2,
            // which is accepted. Another "5" makes "12.355" and is refused.
            if (split.size >= 2 && split[1].length > 2) {
                return dest.subSequence(dstart, dend)
            }
        }
        // Accepted input replaces the selected range with src.
        return null
    }
}
