/*
 * Runs a call that waits for the other side to answer, by reacting to TRTC room events and writing
 * into the shared CallUsage state. On entering the room it resets the user count, starts a
 * once-per-second countdown, reports the entry time to the server, switches audio to communication
 * mode, plays the ring tone and subscribes to audio route events. A remote user arriving stops the
 * countdown and ring and starts the idle timer. When the last remote user leaves, the room is left
 * with reason 1, and the floating service is stopped and the close signal emitted.
 */
package app.trtc

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import app.api.RoomApi
import refs.BooleanHolder
import functions.RxFunctions
import app.handler.CallbackHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.cyrivia.client.R
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.trtc.VoiceFloatingService
import com.tencent.trtc.TRTCCloudListener
import java.util.concurrent.TimeUnit

class CallRoomListener(
    val waitSecond: Int,
    val roomId: Int,
    val context: Context
) :
    TRTCCloudListener() {

    override fun onEnterRoom(available: Long) {
        super.onEnterRoom(available)
        println("onEnterRoom")
        // Reset before any remote user enters, so the enter and leave callbacks count from zero in
        // this room.
        CallUsage.userCount = 0

        CallUsage.stateListener?.onCallStarted()
        val seconds = waitSecond
        //启动超时倒计时
        CallUsage.countdownTimer?.dispose()
        // Emits 0, 1, 2, … each second starting at once, and the previous countdown is disposed
        // first so two never tick together. It is disposed again when a remote user enters, or by
        // leaveRoom.
        val countdownTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallTimeoutHandler(seconds), RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION)
        CallUsage.countdownTimer = countdownTimer
        //服务器更新接听时间
        RoomApi.service.enterTime(roomId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
                it.printStackTrace()
            })
        //音频播放
        val audioState = BooleanHolder()
        // The same audioState holder is passed to CallbackHandler below, so later route events
        // work on the flag set here.
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isSpeakerphoneOn = audioState.value
        // The player is kept in CallUsage.ringPlayer so remote entry and leaveRoom can pause it.
        // prepare() is synchronous and runs on this callback's thread.
        val player = MediaPlayer()
        CallUsage.ringPlayer = player
        player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL)
        player.setDataSource(context, Uri.parse("android.resource://com.cyrivia.client/${R.raw.ring}"))
        player.prepare()
        player.start()

        // Disposing the old subscription first keeps a single route handler per call, and
        // leaveRoom disposes and clears it again.
        CallUsage.audioRouteSubscription?.dispose()
        CallUsage.audioRouteSubscription = OrderPayment.audioRouteEvent.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CallbackHandler(
                    audioState,
                    audioManager
                ),
                RxFunctions.ON_ERROR_MISSING,
                RxFunctions.EMPTY_ACTION
            )
    }

    override fun onExitRoom(reason: Int) {
        super.onExitRoom(reason)
        println("onExitRoom: $reason")
    }

    override fun onRemoteUserEnterRoom(userId: String?) {
        super.onRemoteUserEnterRoom(userId)
        CallUsage.remoteUserJoined = true
        println("onRemoteUserEnterRoom: $userId")
        CallUsage.stateListener?.onCallConnected()
        CallUsage.startIdleTimer()
        // After remoteUserJoined is set, a later leaveRoom with reason 1 or 2 takes the answered
        // branch and does not close the room on the server.
        CallUsage.countdownTimer?.dispose()
        CallUsage.userCount += 1
        CallUsage.ringPlayer?.pause()
    }

    override fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {
        super.onRemoteUserLeaveRoom(userId, reason)
        println("onRemoteUserLeaveRoom: $userId   $reason")
        CallUsage.userCount -= 1
        // Example: one peer joins (count 1) and then leaves (count 0), so the call ends with
        // reason 1. Because remoteUserJoined is true, leaveRoom does not emit closeSignal itself,
        // so it is emitted here.
        if (CallUsage.userCount == 0) {
            CallUsage.leaveRoom(1, isEnd = true)
            VoiceFloatingService.stopSelf()
            CallUsage.closeSignal.emit(true)
        }
    }


}
