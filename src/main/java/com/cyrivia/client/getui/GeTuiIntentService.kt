/*
 * Handles callbacks from the GeTui push SDK, and every callback except onReceiveMessageData only
 * prints to the console. onReceiveMessageData decodes the pass-through payload as UTF-8 JSON into
 * PushMessage and acts only when ActivityMonitor lists an open activity. It posts "service_order"
 * messages to the main handler as an ActionTask. Then, if the message asks for a notification, it
 * checks by API level whether the user allows notifications. When they are off, the current
 * activity gets the message through ActivityPushTask; otherwise a system notification is built
 * field by field and posted with an id taken from the current time in seconds.
 */
package com.cyrivia.client.getui

import android.app.AppOpsManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Person
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.cyrivia.base.ActivityMonitor
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.R
import com.cyrivia.client.scheme.SchemeFilterActivity
import com.cyrivia.client.scheme.SchemeType
import com.cyrivia.client.web.WebActivity
import compat.ActionExtrasHelper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person as NotificationPerson
import compat.PersonListUtils
import app.dispatch.ActionTask
import logging.AppLogger
import notification.Notifications
import app.handler.ActivityPushTask
import java.lang.reflect.InvocationTargetException

/**
 * 接收个推发送的消息
 */
class GeTuiIntentService : GTIntentService() {
    /**
     * Only logs; with a null message the safe calls inside the string template print "null"
     * instead of throwing.
     */
    override fun onNotificationMessageArrived(context: Context?, gtNotificationMessage: GTNotificationMessage?) {
        println("--------------onNotificationMessageArrived : ${gtNotificationMessage?.title}   ${gtNotificationMessage?.content}   ")
    }

    override fun onNotificationMessageClicked(context: Context?, gtNotificationMessage: GTNotificationMessage?) {
        println("--------------onNotificationMessageClicked")
    }

    /**
     * The client id is printed but not stored anywhere in this class.
     */
    override fun onReceiveClientId(context: Context?, clientId: String?) {
        println("--------------onReceiveClientId  $clientId")
    }

    override fun onReceiveCommandResult(context: Context?, gtCmdMessage: GTCmdMessage?) {
        println("--------------onReceiveCommandResult")
    }

    override fun onReceiveDeviceToken(context: Context?, token: String?) {
        super.onReceiveDeviceToken(context, token)
        println("--------------onReceiveDeviceToken   $token")
    }

    /**
     * 接收透传消息
     */
    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        // String templates turn any null field into the text "null", so building the log line
        // below does not fail on missing metadata.
        val appid = "${msg.appid}"
        val taskid = "${msg.taskId}"
        val messageid = "${msg.messageId}"
        val pkg = "${msg.pkgName}"
        val cid = "${msg.clientId}"
        // 透传的消息
        val playload: ByteArray = msg.payload
        // This decoded copy is only logged; the JSON parse below decodes the same bytes again.
        val data = String(playload, Charsets.UTF_8)
        println("onReceiveMessageData -> appid = $appid\ntaskid = $taskid\nmessageid = $messageid\npkg = $pkg\ncid = $cid\nplayload = $data")
        val stackedActivities = ActivityMonitor.activities
        // The most recently added activity is treated as the current one; with an empty list the
        // message is dropped, with no dispatch and no notification.
        val curActivity = if (stackedActivities.isNotEmpty()) stackedActivities.last() else null
        if (curActivity != null) {
            // Parsed with the app-wide Gson instance; keys absent from the JSON keep PushMessage's
            // defaults, so a payload without isShowNotification still gets a notification.
            val pushMessage = AppGlobals.gson.fromJson(String(msg.payload, Charsets.UTF_8), PushMessage::class.java)
            // Only "service_order" triggers work here, posted to the main-thread handler with this
            // service and the current activity; every msgType then goes on to the notification
            // step.
            when (pushMessage.msgType) {
                "service_order" -> AppGlobals.handler.post(ActionTask(pushMessage, this, curActivity))
                "car_remind" -> {
                }
            }
            if (pushMessage.isShowNotification) {
                //通知是不是开启
                var isSettingNotice: Boolean
                // The permission check depends on API level: channel importance on 8.0 and above,
                // areNotificationsEnabled on 7.0 and 7.1, and an AppOps query below 7.0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //8.0以上
                    val notificationManagerWrapper = NotificationManagerCompat.from(context)
                    val importance = notificationManagerWrapper.importance
                    // Importance NONE means the user blocked this app's notifications; any other
                    // level counts as allowed.
                    isSettingNotice = importance != NotificationManager.IMPORTANCE_NONE
                } else {
                    //8.0以下
                    val notificationManagerWrapper = NotificationManagerCompat.from(context)
                    // On 7.0 and 7.1 the compat wrapper's areNotificationsEnabled gives the answer
                    // directly.
                    isSettingNotice = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //判断通知是不是被关闭掉
                        val areNotificationsEnabled = notificationManagerWrapper.areNotificationsEnabled()
                        areNotificationsEnabled
                    } else {
                        //判断通知是不是被关闭掉
                        val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
                        val appInfo = context.applicationInfo
                        val pkg = context.applicationContext.packageName
                        val uid = appInfo.uid
                        try {
                            // The AppOps check uses reflection because checkOpNoThrow and
                            // OP_POST_NOTIFICATION are hidden on these versions; the op code is
                            // read from the field and checked for this app's uid and package.
                            val appOpsClass = Class.forName(AppOpsManager::class.java.name)
                            val checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE,
                                    Integer.TYPE, String::class.java)
                            val opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
                            val value = opPostNotificationValue.get(Int::class.javaObjectType) as Int
                            val result = checkOpNoThrowMethod.invoke(manager, value, uid, pkg)
                            // Only MODE_ALLOWED counts as enabled; any other mode reads as
                            // disabled.
                            result as Int == AppOpsManager.MODE_ALLOWED
                        } catch (e: ClassNotFoundException) {
                            // Each reflection failure below is treated as notifications enabled,
                            // so a system notification is still attempted instead of handing the
                            // message to the activity.
                            true
                        } catch (e: NoSuchMethodException) {
                            true
                        } catch (e: NoSuchFieldException) {
                            true
                        } catch (e: InvocationTargetException) {
                            true
                        } catch (e: IllegalAccessException) {
                            true
                        } catch (e: RuntimeException) {
                            true
                        }
                    }
                }
                // With notifications off, the current activity shows the message instead, posted
                // on the main handler.
                if (!isSettingNotice) {
                    // 通知被关闭时交给当前页面处理
                    AppGlobals.handler.post(ActivityPushTask(curActivity, this))
                } else {
                    var contentIntent: Intent
                    val schemeType = SchemeType.APP
                    // Chooses what a tap opens: a type equal to SchemeType.APP's name routes the
                    // action string as a URI through SchemeFilterActivity, H5 opens it in
                    // WebActivity, and any other type is logged and gets an empty Intent.
                    when (pushMessage.type) {
                        schemeType.name -> {
                            contentIntent = Intent(AppGlobals.context, SchemeFilterActivity::class.java)
                            contentIntent.data = Uri.parse(pushMessage.action)
                        }
                        SchemeType.H5.name -> {
                            contentIntent = WebActivity.createIntent(AppGlobals.context, pushMessage.action)
                        }
                        else -> {
                            AppLogger.instance.debug("unknown push type: " + pushMessage.type)
                            contentIntent = Intent()
                        }
                    }
                    // 通知
                    val since1970 = (System.currentTimeMillis() / 1000).toInt()
                    var contentTitle: CharSequence = pushMessage.title
                    var contentText: CharSequence = pushMessage.content
                    val manager = Notifications.notificationManager
                    val appContext = AppGlobals.context
                    val channelId = "default_channel_id"
                    val actions: List<NotificationCompat.Action> = ArrayList()
                    val persons: List<NotificationPerson> = ArrayList()
                    val wearableActions: List<NotificationCompat.Action> = ArrayList()
                    // ----------------- 对应 Notification 的默认字段 -----------------
                    val n = Notification()
                    // The blank Notification n is never posted; its fields, mostly defaults plus
                    // when, flags and icon set here, feed the builder calls below.
                    n.`when` = System.currentTimeMillis()
                    n.audioStreamType = -1
                    var truncatedPersons: List<String>? = ArrayList<String>()
                    // 超长文本截断到 5120 个字符
                    if (contentTitle.length > 5120) {
                        // For example, a 6000-character title keeps characters 0 through 5119.
                        contentTitle = contentTitle.subSequence(0, 5120)
                    }
                    if (contentText.length > 5120) {
                        contentText = contentText.subSequence(0, 5120)
                    }
                    // ----------------- 特定处理字段 -----------------
                    n.flags = n.flags or Notification.FLAG_AUTO_CANCEL
                    // FLAG_AUTO_CANCEL is the only flag set on n, so in the chain below
                    // setAutoCancel gets true while setOngoing, setOnlyAlertOnce and the
                    // full-screen flag get false.
                    n.icon = R.drawable.ic_launcher
                    // The request code follows the notification id, so each push keeps its own
                    // PendingIntent (immutable, as Android 12 and above require).
                    val contentIntentCompat = PendingIntent.getActivity(
                            appContext, since1970, contentIntent, defaultFlags or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    // Filled only when wearable actions exist, and used as the builder's extras
                    // only below Android 7.0.
                    val carExtenderBundle = Bundle()
                    // ----------------- 使用 Builder class 提供的方法 -----------------
                    val builder =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) android.app.Notification.Builder(
                                    appContext,
                                    channelId
                            ) else android.app.Notification.Builder(appContext)
                    // Each call copies one field of n or a fixed value onto the builder; on 8.0
                    // and above the sound, defaults, lights and vibration set here are cleared
                    // again further down.
                    builder.setWhen(n.`when`) // Notification.when
                            .setSmallIcon(n.icon, n.iconLevel) // Notification.icon
                            .setContent(n.contentView) // Notification.contentView
                            .setTicker(n.tickerText, null) // Notification.tickerText
                            .setVibrate(n.vibrate) // Notification.vibrate
                            .setLights(n.ledARGB, n.ledOnMS, n.ledOffMS) // Notification.ledARGB, Notification.ledOnMS, Notification.ledOffMS
                            .setOngoing((n.flags and Notification.FLAG_ONGOING_EVENT) != 0) // Notification.FLAG_ONGOING_EVENT
                            .setOnlyAlertOnce((n.flags and Notification.FLAG_ONLY_ALERT_ONCE) != 0) // Notification.FLAG_ONLY_ALERT_ONCE
                            .setAutoCancel((n.flags and Notification.FLAG_AUTO_CANCEL) != 0) // Notification.FLAG_AUTO_CANCEL
                            .setDefaults(n.defaults) // Notification.defaults
                            .setContentTitle(contentTitle) // Notification.extras(android.title)
                            .setContentText(contentText) // Notification.extras(android.text)
                            .setContentInfo(null) // Notification.extras(android.infoText)
                            .setContentIntent(contentIntentCompat) // Notification.contentIntent
                            .setDeleteIntent(n.deleteIntent)
                            .setFullScreenIntent(
                                    null, (n.flags and Notification.FLAG_HIGH_PRIORITY) != 0
                            )
                            .setLargeIcon(null as Bitmap?) // Notification.extras(android.largeIcon)
                            // Numbers below 1 (including 0) are not shown
                            .setNumber(0) // Notification.number = 0
                            // setProgress(max, progress, indeterminate) does nothing if max <= 0,
                            // so, set its all parameters to 0 to disable the progress bar.
                            .setProgress(0, 0, false) // Notification.extras(android.progress|android.progressIndeterminate|android.progressMax)
                            .setSubText(null) // Notification.extras(android.subText)
                            .setUsesChronometer(false) // Notification.extras(android.showChronometer)
                            .setPriority(Notification.PRIORITY_MAX) // Notification.priority
                    // Notification.actions.
                    for (act in actions) {
                        // Each action is rebuilt with empty icon, title and intent, and the same
                        // flags are written twice: through API setters where the version has them,
                        // and as support-library keys in the extras bundle.
                        val builder2 =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Notification.Action.Builder(
                                        null,
                                        null,
                                        null
                                ) else Notification.Action.Builder(0, null, null)
                        val actionExtras = Bundle()
                        actionExtras.putBoolean(
                                "android.support.allowGeneratedReplies",
                                false
                        )
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            builder2.setAllowGeneratedReplies(false)
                        }
                        actionExtras.putInt("android.support.action.semanticAction", 0)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            builder2.setSemanticAction(0)
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            builder2.setContextual(false)
                        }
                        actionExtras.putBoolean("android.support.action.showsUserInterface", false)
                        builder2.addExtras(actionExtras)
                        builder.addAction(builder2.build())
                    }
                    // The when time from n is shown; category "msg" and private visibility hide
                    // the content on a secure lock screen.
                    builder.setShowWhen(true) // Notification.extras(android.showWhen)
                        .setLocalOnly(false) // Notification.extras(android.localOnly)
                        .setGroup(null) // Notification.extras(android.groupKey)
                        .setGroupSummary(false) // Notification.extras(android.isGroupSummary)
                        .setSortKey(null) // Notification.extras(android.sortKey)
                        .setCategory("msg") //Notification.category
                        .setColor(0) // Notification.color
                        .setVisibility(Notification.VISIBILITY_PRIVATE) // Notification.visibility
                        .setPublicVersion(null) // Notification.publicVersion
                        .setSound(n.sound, n.audioAttributes)
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        // Below Android 9, persons are added as strings: their string forms are
                        // merged into truncatedPersons and added one by one; from 9 on, Person
                        // objects are added in a later loop.
                        truncatedPersons = PersonListUtils.merge(PersonListUtils.toStrings(persons), truncatedPersons)
                    }
                    // A null or empty list adds no person.
                    if (truncatedPersons != null && truncatedPersons.isNotEmpty()) {
                        for (item in truncatedPersons) {
                            builder.addPerson(item)
                        }
                    }
                    // Notification.extras
                    var extras: Bundle? = null
                    if (wearableActions.size > 0) {
                        extras = Bundle()
                        // extras was just created, so this lookup finds nothing and starts from an
                        // empty Bundle.
                        val carExtensions = extras.getBundle("android.car.EXTENSIONS") ?: Bundle()
                        // The copy lets the same invisible actions go into two separate bundles:
                        // one in extras for 7.0 and above, one in carExtenderBundle for below 7.0.
                        val carExtensionsCopy = Bundle(carExtensions)
                        val invisibleActions = Bundle()
                        for (i in 0 until wearableActions.size) {
                            // Keys are the position as text: "0", "1" and so on.
                            val index = i.toString() + ""
                            val build = Bundle()
                            build.putInt("icon", 0)
                            build.putCharSequence(
                                    "title",
                                    null
                            )
                            build.putParcelable(
                                    "actionIntent",
                                    null
                            )
                            val actionExtras = Bundle()
                            actionExtras.putBoolean("android.support.allowGeneratedReplies", false)
                            build.putBundle(
                                    "extras",
                                    actionExtras
                            )
                            build.putParcelableArray(
                                    "remoteInputs",
                                    ActionExtrasHelper.getParcelables(null)
                            )
                            build.putBoolean(
                                    "showsUserInterface",
                                    false
                            )
                            build.putInt("semanticAction", 0)
                            invisibleActions.putBundle(index, build)
                        }
                        carExtensions.putBundle("invisible_actions", invisibleActions)
                        carExtensionsCopy.putBundle("invisible_actions", invisibleActions)
                        extras.putBundle("android.car.EXTENSIONS", carExtensions)
                        carExtenderBundle.putBundle("android.car.EXTENSIONS", carExtensionsCopy)
                    }
                    // Notification.extras
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // On 7.0 and above the builder's extras are replaced with extras, which
                        // stays null unless wearable actions exist.
                        builder.setExtras(extras)
                            .setRemoteInputHistory(null as Array<CharSequence>?)
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        builder.setBadgeIconType(Notification.BADGE_ICON_NONE)
                            .setSettingsText(null) // Notification.mSettingsText
                            .setShortcutId(null)
                            .setTimeoutAfter(0)
                            .setGroupAlertBehavior(Notification.GROUP_ALERT_ALL)
                        // channelId is a non-empty literal, so on 8.0 and above this branch always
                        // runs and clears sound, defaults, lights and vibration, which the channel
                        // controls from 8.0 on.
                        if (!TextUtils.isEmpty(channelId)) {
                            builder.setSound(null)
                                .setDefaults(0)
                                .setLights(0, 0, 0)
                                .setVibrate(null)
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // Each entry adds a Person built with empty fields.
                        for (p in persons) {
                            val personBuilder = Person.Builder()
                            builder.addPerson(
                                    personBuilder.setName(null)
                                        .setIcon(null)
                                        .setUri(null)
                                        .setKey(null)
                                        .setBot(false)
                                        .setImportant(false)
                                        .build()
                            )
                        }
                    }
                    // Lets the system add suggested contextual actions on Android 10 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        builder.setAllowSystemGeneratedContextualActions(
                                true
                        )
                            .setBubbleMetadata(null)
                    }
                    // Build Notification.
                    var notification: Notification
                    // Every branch calls build; only below 7.0 is carExtenderBundle set as extras
                    // first.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // For 8.0 and above.
                        notification = builder.build()
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // For 7.0 and above.
                        notification = builder.build()
                    } else { // For less 7.0.
                        builder.setExtras(carExtenderBundle)
                        notification = builder.build()
                    }
                    // Posted through Notifications.notificationManager under the seconds-based id,
                    // which also matches the content PendingIntent's request code.
                    manager.notify(since1970, notification)
                }
            }
        }
    }

    /**
     * Only logs that the online state changed, without printing the flag's value.
     */
    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        println("--------------onReceiveOnlineState")
    }

    override fun onReceiveServicePid(context: Context?, pid: Int) {
        println("--------------onReceiveServicePid")
    }

    companion object {
        /**
         * The same immutable flag as in ForegroundService, combined with FLAG_UPDATE_CURRENT when
         * the content PendingIntent is created.
         */
        const val defaultFlags = PendingIntent.FLAG_IMMUTABLE
    }
}
