/*
 * Callbacks for call progress: start, connection, countdown ticks and end.
 */
package app.trtc

interface CallStateListener {
    fun onCallStarted()

    fun onCallConnected()

    fun onCountdownTick(spareSecond: Long)

    fun onCallEnded()
}
