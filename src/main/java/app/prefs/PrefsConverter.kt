package app.prefs

/**
 * Converts values to and from the strings that PrefsCache stores for type 6 keys.
 */
interface PrefsConverter<T> {
    fun encode(value: T): String
    fun decode(str: String?): T
}
