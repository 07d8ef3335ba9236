/*
 * Brings the app back to the foreground when its notification is tapped. onReceive scans up to 100
 * running tasks and moves the first one whose top activity belongs to this package to the front;
 * if none matches, it does nothing.
 */
package com.cyrivia.client.getui

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

//点击通知消息广播接收器，将App切回前台
class NotificationClickReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // 点击通知栏后将app显示在最前端
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pnames = am.getRunningTasks(100)
        for (runningTaskInfo in pnames) {
            if (runningTaskInfo.topActivity!!.packageName == context.packageName) {
                am.moveTaskToFront(runningTaskInfo.id, 0)
                break
            }
        }
    }
}
