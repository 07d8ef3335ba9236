package app.display

import android.content.Context
import android.content.res.Resources

/** dp to whole pixels; callers' other spellings (dp, dp2px, dip2px, dp2pxInt) are [dpToPx]. */
object DisplayUtils {

    /** Converts [dp] to pixels, rounded, with the system display density. */
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** Converts [dp] to pixels, rounded, with the display density of [context]. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** Limits [value] to [min]..[max], e.g. a star rating to 1..5. */
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
}

/** [DisplayUtils.dpToPx] as a property, e.g. `12f.dp`. */
val Float.dp: Int
    get() = DisplayUtils.dpToPx(this)
