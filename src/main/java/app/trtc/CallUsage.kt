/*
 * Holds process-wide state for one TRTC call as fields of a single object, shared by
 * RoomInfoCallback and both room listeners. leaveRoom returns at once while cloud is null, so it
 * acts only after initCloud and only once per cloud instance. It tears down the SDK, then chooses
 * by reason and by whether the peer answered which timers to dispose. It also decides whether to
 * close the room on the server and emit closeSignal. The timers are Rx subscriptions held as
 * Disposables so other paths can stop them.
 */
package app.trtc

import android.content.Context
import android.media.MediaPlayer
import app.api.RoomApi
import functions.RxFunctions
import app.handler.MultiFunction
import io.reactivex.rxjava3.core.Observable
import app.runtime.ResultRouter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.event.ObserverList
import toast.ToastUtils
import io.reactivex.rxjava3.disposables.Disposable
import camera.ErrorAction
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.trtc.VoiceFloatingService
import com.tencent.trtc.TRTCCloud
import java.util.concurrent.TimeUnit

object CallUsage {
    @JvmField
    var cloud: TRTCCloud? = null

    /**
     * Set when a remote user enters; leaveRoom with reason 1 or 2 reads and clears it to pick its
     * branch.
     */
    @JvmField
    var remoteUserJoined = false

    @JvmField
    var stateListener: CallStateListener? = null

    /**
     * startIdleTimer does nothing while this is non-null, so it must be set back to null after
     * dispose for a new timer to start.
     */
    @JvmField
    var idleTimer: Disposable? = null

    @JvmField
    var countdownTimer: Disposable? = null

    /** The call's speaker toggle subscription, disposed when the room is left. */
    @JvmField
    var audioRouteSubscription: Disposable? = null

    /**
     * Set by RoomInfoCallback before entering the room; the unanswered branch of leaveRoom reads
     * it with !!, so it must be set by then.
     */
    @JvmField
    var currentRoomId: Int? = null

    /**
     * Number of remote users in the room, kept by the listeners; a call ends when it falls back to
     * 0.
     */
    @JvmField
    var userCount: Int = 0

    @JvmField
    var spareCounter: Int = 0

    @JvmField
    var ringPlayer: MediaPlayer? = null

    /**
     * Receives true from the unanswered branch of leaveRoom and from the listeners when the last
     * peer leaves.
     */
    @JvmField
    val closeSignal = ObserverList<Boolean>()

    /**
     * The usage of the call on screen (the "usage" extra of TRTCCallingActivity), kept so the
     * floating bubble can reopen the same call.
     */
    @JvmField
    var currentUsage: Int = 0


    /**
     * Reason 1 or 2 comes from CallRoomListener or endCall, and 3 comes from SimpleRoomListener.
     * Any other value only tears down the SDK and pauses the ring.
     */
    fun leaveRoom(reason: Int, isEnd: Boolean) {  //退出原因
        val mCloud = cloud ?: return
        mCloud.stopLocalAudio()
        mCloud.exitRoom()
        // Clearing the listener before the shared instance is destroyed means no further room
        // callbacks reach the old listener.
        mCloud.setListener(null)
        audioRouteSubscription?.dispose()
        audioRouteSubscription = null
        cloud = null
        TRTCCloud.destroySharedInstance()
        userCount = 0
        when (reason) {
            1, 2 -> {
                // Example: reason 1 before anyone answers, so remoteUserJoined is false.
                // onCallEnded fires, the countdown stops, the server room is closed and
                // closeSignal emits. The toast appears only when isEnd is true.
                if (remoteUserJoined) { //对方已经接听
                    remoteUserJoined = false
                    idleTimer?.dispose()
                    idleTimer = null
                } else { //对方尚未接听
                    stateListener?.onCallEnded()
                    countdownTimer?.dispose()
                    RoomApi.service.closeRoom(currentRoomId!!).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ErrorAction.sortFallback, ResultRouter.LOG_ACTION)
                    VoiceFloatingService.stopSelf()
                    //启动关闭信号
                    closeSignal.emit(true)
                    if (isEnd) {
                        ToastUtils.show(AppGlobals.context, "等待超时,通话已关闭")
                    }
                }
            }
            3 -> {
                idleTimer?.dispose()
                idleTimer = null
                countdownTimer?.dispose()
            }
        }
        ringPlayer?.pause()
    }

    /**
     * 声音采集设置
     */
    fun initCloud(context: Context): TRTCCloud {
        // Stored in cloud before configuring, so leaveRoom can find it; volume callbacks come
        // every 300 ms, local audio starts and local video is muted.
        cloud = TRTCCloud.sharedInstance(context)
        //开启音量回调，间隔300ms
        cloud!!.enableAudioVolumeEvaluation(300)
        cloud!!.setAudioRoute(2)
        cloud!!.startLocalAudio() //开启上行
        /* 视频配置 */
        cloud!!.muteLocalVideo(true)
        return cloud!!
    }

    /**
     * Ends the call of the given type (1 or 2, the call screen's usage); [timeout] is true when
     * nobody answered in time, which also shows the timeout toast. Same as [leaveRoom].
     */
    fun endCall(callType: Int, timeout: Boolean) {
        leaveRoom(callType, timeout)
    }

    /**
     * Returns while a timer already runs, so the remote-enter path and SimpleRoomListener can both
     * call it; ticks each second from 0 on the main thread.
     */
    fun startIdleTimer() {
        if (idleTimer != null)
            return
        idleTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MultiFunction.geoDone, RxFunctions.ON_ERROR_MISSING,
                RxFunctions.EMPTY_ACTION)
    }
}
