/*
 * Turns prices held in integer cents into display text: plain strings from string resources, a
 * threshold-and-discount label for a red bag, and styled spans where the currency sign, whole part
 * and two-digit fraction each get their own absolute text size. The Large, Medium and Small
 * variants differ only in the dp sizes they pass to buildPriceSpan.
 */
package app.util

import android.text.Spannable
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.R
import com.cyrivia.client.redbag.RedBag
import app.display.DisplayUtils
import app.widget.SpanItem
import app.widget.SpannableBuilder
import java.util.Locale

fun formatMoney(priceCent: Int): String {
    val context = AppGlobals.context
    // Dividing by 100.0 keeps the fraction, so 1999 becomes 19.99 before the resource format is
    // applied.
    val price = priceCent / 100.0
    return context.getString(R.string.money_format, price)
}

fun describeCondition(redBag: RedBag): String {
    // Whole-yuan amounts drop the fraction: 1000 cents gives "10", while 1050 gives "10.50".
    val threshold = if (redBag.threshold % 100 == 0L) {
        (redBag.threshold / 100).toString()
    } else {
        String.format(Locale.getDefault(), "%.02f", redBag.threshold / 100f)
    }
    val faceValue = if (redBag.faceValue % 100 == 0L) {
        (redBag.faceValue / 100).toString()
    } else {
        String.format(Locale.getDefault(), "%.02f", redBag.faceValue / 100f)
    }
    // With threshold 5000 and face value 500 this yields 满50减5.
    return "满${threshold}减${faceValue}"
}

fun priceSpanLarge(priceCent: Int): Spannable {
    return buildPriceSpan(
        priceCent,
        DisplayUtils.dpToPx(16f),
        DisplayUtils.dpToPx(24f),
        DisplayUtils.dpToPx(16f)
    )
}

fun priceSpanMedium(priceCent: Int): Spannable {
    return buildPriceSpan(
        priceCent,
        DisplayUtils.dpToPx(12f),
        DisplayUtils.dpToPx(16f),
        DisplayUtils.dpToPx(12f)
    )
}

fun priceSpanSmall(priceCent: Int): Spannable {
    return buildPriceSpan(
        priceCent,
        DisplayUtils.dpToPx(10f),
        DisplayUtils.dpToPx(14f),
        DisplayUtils.dpToPx(10f)
    )
}

fun buildPriceSpan(
    priceCent: Int,
    symbolSize: Int,
    integerSize: Int,
    decimalSize: Int
): Spannable {
    return SpannableBuilder().apply {
        append(
            SpanItem("¥").apply { applyAbsoluteSize(symbolSize) }
        )
        append(
            SpanItem((priceCent / 100).toString()).apply {
                applyAbsoluteSize(integerSize)
            }
        )
        append(
            SpanItem(
                String.format(Locale.getDefault(), ".%02d", priceCent % 100)
            ).apply { applyAbsoluteSize(decimalSize) }
        )
    }.builder
}

/**
 * Same three parts as buildPriceSpan, all at 12dp, appended through appendAbsoluteSize instead of
 * separate SpanItems.
 */
fun priceSpanYuan(priceCent: Int): Spannable {
    val symbolSize = DisplayUtils.dpToPx(12f)
    val integerSize = DisplayUtils.dpToPx(12f)
    val decimalSize = DisplayUtils.dpToPx(12f)
    return SpannableBuilder().apply {
        appendAbsoluteSize("¥", symbolSize)
        appendAbsoluteSize((priceCent / 100).toString(), integerSize)
        appendAbsoluteSize(
            String.format(Locale.getDefault(), ".%02d", priceCent % 100),
            decimalSize
        )
    }.builder
}

fun formatOnlyMoney(priceCent: Int): String {
    val context = AppGlobals.context
    val price = priceCent / 100.0
    return context.getString(R.string.only_money_format, price)
}
