/*
 * Keeps process-wide activity bookkeeping in companion state that ActivityTracker's lifecycle
 * callbacks update: a count of created activities, a count of started ones, the live activity list
 * and two listener lists. Events go to every event listener and foreground changes to every state
 * listener, in list order. The monitor argument of both dispatch methods is ignored.
 */
package com.cyrivia.base

import android.app.Activity
import logging.AppLogger

class ActivityMonitor {

    /**
     * Only requests finishing; each activity leaves the list later, in the destroy callback.
     */
    fun finishAll() {
        for (activity in activities) {
            activity.finish()
        }
    }

    interface StateListener {
        /**
         * 状态改变回调
         *
         * @param state [ActivityMonitor.STATE_STARTED]或[ActivityMonitor.STATE_STOPPED]
         */
        fun onStateChanged(state: Int)
    }

    interface EventListener {
        /**
         * 事件回调
         *
         * @param event [ActivityEvent]
         */
        fun onEvent(event: ActivityEvent)
    }

    companion object {
        /**第一个activity启动，应用进入前台*/
        const val STATE_STARTED = 1
        /**最后一个activity停止，应用退到后台*/
        const val STATE_STOPPED = 2

        val instance: ActivityMonitor = ActivityMonitor()
        val log = AppLogger("ActivityMonitor", null)

        @JvmStatic
        var activityCount: Int = 0
        var startedCount: Int = 0
        val activities: MutableList<Activity> = ArrayList()
        val stateListeners: MutableList<StateListener> = ArrayList()
        val eventListeners: MutableList<EventListener> = ArrayList()

        fun dispatchEvent(@Suppress("UNUSED_PARAMETER") monitor: ActivityMonitor, event: ActivityEvent) {
            for (listener in eventListeners) {
                listener.onEvent(event)
            }
        }

        fun dispatchState(@Suppress("UNUSED_PARAMETER") monitor: ActivityMonitor, state: Int) {
            for (listener in stateListeners) {
                listener.onStateChanged(state)
            }
        }
    }

}
