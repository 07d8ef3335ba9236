/*
 * Room listener with no ring or countdown: entering counts as connected at once and starts the
 * idle timer. When the last remote user leaves, the call ends with reason 3, which disposes both
 * timers.
 */
package app.trtc

import com.cyrivia.client.trtc.VoiceFloatingService
import com.tencent.trtc.TRTCCloudListener

class SimpleRoomListener : TRTCCloudListener() {
    override fun onEnterRoom(available: Long) {
        super.onEnterRoom(available)
        println("onEnterRoom")
        CallUsage.stateListener?.onCallConnected()
        CallUsage.startIdleTimer()
    }

    override fun onExitRoom(reason: Int) {
        super.onExitRoom(reason)
        println("onExitRoom: $reason")
    }

    override fun onUserEnter(userId: String?) {
        super.onUserEnter(userId)
    }

    override fun onRemoteUserEnterRoom(userId: String?) {
        super.onRemoteUserEnterRoom(userId)
        // Not reset on entry here; it counts up from the 0 that leaveRoom leaves behind.
        CallUsage.userCount += 1
    }

    override fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {
        super.onRemoteUserLeaveRoom(userId, reason)
        CallUsage.userCount -= 1
        if (CallUsage.userCount == 0) {
            CallUsage.leaveRoom(3, isEnd = true)
            VoiceFloatingService.stopSelf()
            CallUsage.closeSignal.emit(true)
        }
    }
}
