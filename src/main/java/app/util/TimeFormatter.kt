/*
 * Formats a count of seconds as zero-padded hours:minutes:seconds text.
 */
package app.util

object TimeFormatter {

    /** Same as [formatSeconds]. */
    fun formatDuration(total: Int): String = formatSeconds(total)

    fun formatSeconds(total: Int): String {
        // Zero or negative input gives the two-field "00:00".
        if (total <= 0) return "00:00"

        var remaining = total
        var hours = 0
        var minutes = 0
        var seconds = 0

        if (remaining >= 3600) {
            hours = remaining / 3600
            remaining %= 3600
        }

        if (remaining >= 60) {
            minutes = remaining / 60
            remaining %= 60
        }

        seconds = remaining

        val hStr = padTwoDigits(hours)
        val mStr = padTwoDigits(minutes)
        val sStr = padTwoDigits(seconds)

        // Example: 3725 gives 1 hour, 2 minutes and 5 seconds, so "01:02:05". Hours above 99 print
        // all their digits.
        return "$hStr:$mStr:$sStr"
    }

    fun padTwoDigits(value: Int): String =
        if (value in 0..9) "0$value" else value.toString()
}
