/*
 * Voice-call screen whose call state lives in the shared CallUsage object. onCreate copies the
 * extras into fields, records the usage, registers the overlay and microphone launchers, and
 * closes on closeSignal. It then asks for the microphone at once; TrtcResultHandler takes the
 * answer from there. initView attaches this screen's stateListener to CallUsage so call events
 * update the status text. Back either closes normally (no call) or keeps the call running in
 * VoiceFloatingService.
 */
package com.cyrivia.client.trtc

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.trtc.CallControlClickListener
import app.trtc.CallStateListener
import app.trtc.CallUsage
import app.trtc.TrtcCompletionHandler
import app.trtc.TrtcResultHandler
import com.cyrivia.base.BaseActivity
import java.util.Locale
import mivara.bindToLifecycle

/**
 * 语音通话：与店铺通话的界面。
 * The "usage" extra is the call type: 1 a call about a vehicle ("vehicleId", "shopId", "source"),
 * 2 a call about a service order ([createIntent]), 3 reopening a call already running. After the
 * microphone permission is granted (TrtcResultHandler 1) a new call is created on the server
 * (TrtcCompletionHandler) and the TRTC room entered (RoomInfoCallback). Back keeps a running call
 * as a floating bubble (VoiceFloatingService), which needs the overlay permission
 * (TrtcResultHandler 0).
 */
class TRTCCallingActivity : BaseActivity() {
    /**
     * Copied from the "usage" extra; 0 when that extra is missing.
     */
    @JvmField
    var callType = 0

    /** The vehicle the call is about (usage 1). */
    @JvmField
    var targetId = 0L

    @JvmField
    var shopId = ""

    /** The service order the call is about (usage 2). */
    @JvmField
    var serviceId = ""

    @JvmField
    var source = ""

    /**
     * muted and speakerOn start false for every new activity. initView copies them into the button
     * states, so a reopened call starts with both buttons off.
     */
    @JvmField
    var muted = false

    @JvmField
    var speakerOn = false

    lateinit var mBinding: TrtcCallingBinding

    lateinit var overlayLauncher: ActivityResultLauncher<Intent>

    lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = TrtcCallingBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        callType = intent.getIntExtra("usage", 0)
        targetId = intent.getLongExtra("vehicleId", 0L)
        shopId = intent.getStringExtra("shopId") ?: ""
        serviceId = intent.getStringExtra("serviceId") ?: ""
        source = intent.getStringExtra("source") ?: ""
        CallUsage.currentUsage = callType
        val overlayResult = TrtcResultHandler(this, 0)
        // Both launchers are registered in onCreate, before the activity starts. They forward to
        // TrtcResultHandler with mode 0 (overlay) and mode 1 (permission).
        overlayLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            overlayResult.onActivityResult(it)
        }
        val permissionResult = TrtcResultHandler(this, 1)
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            permissionResult.onActivityResult(it)
        }
        // The call ended on the other side or unanswered: the screen closes.
        CallUsage.closeSignal.bindToLifecycle(this).subscribe { finish() }
        // Launched last, after both launchers and the close subscription exist, so the result
        // always finds them in place.
        permissionLauncher.launch(arrayOf(Manifest.permission.RECORD_AUDIO))
    }

    /**
     * A running call is kept as a floating bubble when the screen is left; without the overlay
     * permission the settings page asks for it first. With no call the screen just closes.
     */
    override fun onBackPressed() {
        // With no live cloud there is no call to keep, so back behaves normally.
        if (CallUsage.cloud == null) {
            super.onBackPressed()
            return
        }
        // The activity finishes only after the service is started. Without the permission it stays
        // open, and the settings-page result goes to TrtcResultHandler mode 0.
        if (Settings.canDrawOverlays(this)) {
            showFloatingWindow()
            finish()
        } else {
            overlayLauncher.launch(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
            )
        }
    }

    fun showFloatingWindow() {
        startService(Intent(this, VoiceFloatingService::class.java))
    }

    /**
     * Creates the call on the server and enters its room (TrtcCompletionHandler 0, then
     * RoomInfoCallback).
     */
    fun startCall() {
        TrtcCompletionHandler(this, 0).accept(callType)
    }

    /**
     * Shows the call already running (usage 3, e.g. from the floating bubble); closes when none
     * runs.
     */
    fun joinCall() {
        if (CallUsage.cloud == null) {
            finish()
            return
        }
        initView()
    }

    /**
     * Wires the controls and follows the call state: ringing, connected (with the elapsed time),
     * ended.
     */
    fun initView() {
        // Codes 0 to 3 (floating, hang up, mute, speaker) all go to the same listener class.
        mBinding.floating.setOnClickListener(CallControlClickListener(this, 0))
        mBinding.llHangup.setOnClickListener(CallControlClickListener(this, 1))
        mBinding.llMute.setOnClickListener(CallControlClickListener(this, 2))
        mBinding.llHandsfree.setOnClickListener(CallControlClickListener(this, 3))
        mBinding.mute.isActivated = muted
        mBinding.speaker.isActivated = speakerOn
        // The first text comes from remoteUserJoined, so a reopened, connected call shows as
        // connected before any new event arrives.
        mBinding.callStatus.text = if (CallUsage.remoteUserJoined) "通话中" else "正在呼叫..."
        // CallUsage holds one listener at a time; the latest screen replaces any earlier one.
        CallUsage.stateListener = stateListener
    }

    val stateListener = object : CallStateListener {
        override fun onCallStarted() {
            mBinding.callStatus.text = "正在呼叫..."
        }

        override fun onCallConnected() {
            mBinding.callStatus.text = "通话中"
        }

        // The seconds are split into minutes and seconds. For example, 125 shows as 02:05, and
        // 3725 as 62:05, since hours are not split out.
        override fun onCountdownTick(spareSecond: Long) {
            mBinding.callStatus.text =
                String.format(Locale.getDefault(), "%02d:%02d", spareSecond / 60, spareSecond % 60)
        }

        override fun onCallEnded() {
            finish()
        }
    }

    override fun onDestroy() {
        // The listener is cleared only if it is still this screen's, so a newer calling screen
        // that replaced it keeps getting events.
        if (CallUsage.stateListener === stateListener) {
            CallUsage.stateListener = null
        }
        super.onDestroy()
    }

    companion object {
        /**
         * A call to shop [businessId] about service order [serviceId] (usage 2).
         */
        @JvmStatic
        fun createIntent(context: Context, serviceId: String, businessId: String, source: String): Intent {
            // Sets only the usage-2 extras. The shop id goes under "shopId", the key onCreate
            // reads, and with no vehicleId set, targetId stays 0.
            val intent = Intent(context, TRTCCallingActivity::class.java)
            intent.putExtra("usage", 2)
            intent.putExtra("serviceId", serviceId)
            intent.putExtra("shopId", businessId)
            intent.putExtra("source", source)
            return intent
        }
    }
}
