/*
 * Turns framework lifecycle callbacks into ActivityMonitor's counters, activity list and listener
 * dispatches, logging every callback except onActivitySaveInstanceState at error level.
 */
package com.cyrivia.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val tracker = ActivityMonitor.instance
        ActivityMonitor.activityCount++
        ActivityMonitor.dispatchEvent(tracker, ActivityEvent(activity, ActivityEvent.ACTIVITY_CREATED))
        // Added after the created event is dispatched, so listeners handling that event do not yet
        // find the new activity in the list.
        ActivityMonitor.activities.add(activity)
        ActivityMonitor.log.e("[%s]onCreated", activity.javaClass.simpleName)
    }

    override fun onActivityStarted(activity: Activity) {
        val tracker = ActivityMonitor.instance
        ActivityMonitor.startedCount++
        if (ActivityMonitor.startedCount == 1) {
            ActivityMonitor.dispatchState(tracker, ActivityMonitor.STATE_STARTED)
        }
        ActivityMonitor.dispatchEvent(tracker, ActivityEvent(activity, ActivityEvent.ACTIVITY_STARTED))
        ActivityMonitor.log.e("[%s]onStarted", activity.javaClass.simpleName)
    }

    override fun onActivityResumed(activity: Activity) {
        val tracker = ActivityMonitor.instance
        ActivityMonitor.dispatchEvent(tracker, ActivityEvent(activity, ActivityEvent.ACTIVITY_RESUME))
        ActivityMonitor.log.e("[%s]onResume", activity.javaClass.simpleName)
    }

    override fun onActivityPaused(activity: Activity) {
        ActivityMonitor.log.e("[%s]onPaused", activity.javaClass.simpleName)
    }

    override fun onActivityStopped(activity: Activity) {
        val tracker = ActivityMonitor.instance
        ActivityMonitor.startedCount--
        if (ActivityMonitor.startedCount == 0) {
            ActivityMonitor.dispatchState(tracker, ActivityMonitor.STATE_STOPPED)
        }
        ActivityMonitor.log.e("[%s]onStopped", activity.javaClass.simpleName)
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        val tracker = ActivityMonitor.instance
        ActivityMonitor.activityCount--
        ActivityMonitor.dispatchEvent(tracker, ActivityEvent(activity, ActivityEvent.ACTIVITY_DESTROYED))
        // Removed after the destroyed event, so listeners still find the activity in the list
        // while handling it.
        ActivityMonitor.activities.remove(activity)
        ActivityMonitor.log.e("[%s]onDestroyed", activity.javaClass.simpleName)
    }

}
