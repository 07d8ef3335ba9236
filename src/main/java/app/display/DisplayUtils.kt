package app.display

import android.content.Context
import android.content.res.Resources
import app.util.diffFields

/** dp to whole pixels; callers' other spellings (dp, dp2px, dip2px, dp2pxInt) are [dpToPx]. */
object DisplayUtils {

    /** Converts [dp] to pixels, rounded, with the system display density. */
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** Converts [dp] to pixels, rounded, with the display density of [context]. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** Converts [dp] to pixels, rounded, with the display density of the context of [view]. */
    @JvmStatic
    fun dpToPx(view: android.view.View, dp: Float): Int = dpToPx(view.context, dp)

    /** Limits [value] to [min]..[max], e.g. a star rating to 1..5. */
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    /** The form fields of [info] that differ from [base] (see [app.util.diffFields]), for the invoice save calls. */
    @JvmStatic
    fun mergeInvoiceInfo(info: com.cyrivia.client.invoice.InvoiceInfo, base: com.cyrivia.client.invoice.InvoiceInfo): Map<String, String> =
        info.diffFields(base)
}

/** [DisplayUtils.dpToPx] as a property, e.g. `12f.dp`. */
val Float.dp: Int
    get() = DisplayUtils.dpToPx(this)

/** [DisplayUtils.dpToPx] as a call, e.g. `16f.toPixel()`. */
fun Float.toPixel(): Int = DisplayUtils.dpToPx(this)
