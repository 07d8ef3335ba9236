/*
 * Shows a call bubble over other apps for as long as the service lives: onCreate builds, wires and
 * shows it, and onDestroy hides and drops it. The companion keeps a static handle to the live
 * instance, so other code can stop the service without holding a reference to it.
 */
package com.cyrivia.client.trtc

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.listener2.BackClickListener
import app.trtc.DraggableFloatView

/**
 * Keeps a minimised voice call on screen as a draggable bubble over other apps; tapping the bubble
 * reopens the call screen (BackClickListener case 4). Needs the overlay permission, which the call
 * screen asks for before starting this service.
 */
class VoiceFloatingService : Service() {
    /**
     * The bubble; null before onCreate and after onDestroy.
     */
    @JvmField
    var floatView: DraggableFloatView? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Set before the bubble exists; a second instance overwrites the handle.
        running = this
        val view = DraggableFloatView(this)
        view.setOnClickListener(BackClickListener(this))
        view.show()
        floatView = view
    }

    override fun onDestroy() {
        floatView?.hide()
        floatView = null
        // Clears the handle only if it still names this instance, so an instance created in
        // between keeps its handle.
        if (running === this) {
            running = null
        }
        super.onDestroy()
    }

    companion object {
        /**
         * The running service, if any.
         */
        private var running: VoiceFloatingService? = null

        /**
         * Stops the bubble service when it runs, which removes the bubble; does nothing otherwise.
         */
        fun stopSelf() {
            running?.stopSelf()
        }
    }
}
