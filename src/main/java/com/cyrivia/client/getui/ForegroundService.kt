/*
 * Keeps the app in the foreground while it waits for an incoming call. On Android 8.0 and above,
 * onCreate creates a high-importance channel and promotes the service with a notification whose
 * tap fires a broadcast to NotificationClickReceiver. Each onStartCommand starts a one-second
 * RxJava interval with empty handlers and stores its Disposable in timerSubscription. onDestroy
 * removes the notification and then disposes that subscription. Binding throws, so the service is
 * driven only by start and stop calls.
 */
package com.cyrivia.client.getui

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.cyrivia.client.R
import io.reactivex.rxjava3.disposables.Disposable
import functions.RxFunctions
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 前台服务，在通知栏显示等待拨入电话的提示
 */
class ForegroundService : Service() {
    /**
     * Written by onStartCommand and disposed in onDestroy; each new start overwrites the reference
     * with a fresh subscription.
     */
    var timerSubscription: Disposable? = null

    override fun onBind(intent: Intent): IBinder {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onCreate() {
        super.onCreate()
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // 8.0以上需要特殊处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("my_channel_01", "channel_name", NotificationManager.IMPORTANCE_HIGH)
            channel.description = "channel_description"
            manager.createNotificationChannel(channel)
            // A tap goes through a broadcast to NotificationClickReceiver, which moves the app's
            // existing task to the front rather than starting an activity.
            val intent = PendingIntent.getBroadcast(
                this, 0,
                Intent(this, NotificationClickReceiver::class.java), defaultFlags
            )
            val notification = Notification.Builder(this, "my_channel_01")
                .setContentTitle("我正在等待拨入电话")
                .setContentText("请不要关闭该服务，否则我无法拨入电话...")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(intent)
                .setTicker("ticker_text")
                .build()
            startForeground(2, notification)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)
        timerSubscription!!.dispose()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Emits at once and then every second on the io scheduler, delivered on the main thread,
        // where each item is ignored.
        timerSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe({ }, RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION)
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        const val defaultFlags = PendingIntent.FLAG_IMMUTABLE
    }
}
