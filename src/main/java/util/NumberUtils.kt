package util

/** Number parsing for route parameters. */
object NumberUtils {

    /** The decimal number in [text], or null when it is not one. */
    @JvmStatic
    fun parse(text: String?): Long? = text?.trim()?.toLongOrNull()
}
