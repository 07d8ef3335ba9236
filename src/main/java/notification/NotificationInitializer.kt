package notification

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import bootstrap.AppInitializer

class NotificationInitializer:AppInitializer("NotificationInitializer"){
    override fun initialize(app: Application){
        //确保通知管理器已初始化
        Notifications
        // Notification channels exist only from Android O on; older versions post notifications
        // without one.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            // Notifications posted to this channel must use this same id.
            val defaultChannel = "default_channel_id"//通知渠道id
            val defaultName = "重要消息通知" //通知渠道名称
            val defaultDescription = "接收系统重要消息，建议开启"//通知渠道描述
            val defaultImportance = NotificationManager.IMPORTANCE_HIGH//高重要性，发出提示警示
            val channel = NotificationChannel(defaultChannel, defaultName, defaultImportance)
            channel.enableLights(true)
            channel.setShowBadge(true)
            channel.enableVibration(true)
            // Passing null turns the channel sound off, so alerts here only vibrate, light up and
            // show a badge.
            channel.setSound(null, null)
            channel.description = defaultDescription
            /*
            createNotificationChannel():
            Creates a notification channel that notifications can be posted to. This can also be used to
             restore a deleted channel and to update an existing channel's name, description, group, and/or
             importance.

                The importance field must be between IMPORTANCE_NONE and IMPORTANCE_HIGH.

                If you are trying to create a channel that has already been created, then any fields you omit
                will be ignored. the name of a channel can be changed, but the importance cannot be changed and
                 other fields can only be changed by the user.

            Params: channel – the channel to add, cannot be null.
             */
            Notifications.notificationManager.createNotificationChannel(channel)
        }
    }
}
