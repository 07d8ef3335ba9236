package app.home

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.countdown.CountDownClickListener
import app.countdown.CountDownEnd
import app.countdown.CountDownStart
import app.countdown.CountDownTicker
import app.countdown.NoOpClickListener
import app.dialog.ConfirmDialog
import app.handler.ErrorConsumer
import app.handler.LocationConsumer
import app.location.LocationService
import app.listener.ClickActionListener
import app.listener.MainTabListener
import app.main.NegativeButtonListener
import app.session.AppSession
import app.update.UpdateHelper
import app.util.ViewClickUtils
import app.wallet.RedPacketHolder
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.MainActivity

/**
 * Runs the home screen start-up checks for MainActivity: location permission, then upgrade, online
 * countdown, notification channel and red packet prompts.
 */
internal class LocationHelper(
    private val activity: MainActivity,
) {

    fun loadData() {
        val locationService = LocationService
        locationService.observeLocation()
            .i(sd.a_2.b)
            .f(yc.b_2.a())
            .g(LocationConsumer, ErrorConsumer)
    }

    /**
     * checkOnlineStatus runs on every path, including a denied permission; only loadData depends
     * on the grant.
     */
    fun checkLocationPermission() {
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        val result = l2.a_2.a(activity, permission)
        if (result == PackageManager.PERMISSION_GRANTED) {
            loadData()
            checkOnlineStatus()
        } else if(l2.a_2.a(activity, permission) == PackageManager.PERMISSION_GRANTED){
            loadData()
            checkOnlineStatus()
        } else {
            val contract = ActivityResultContracts.RequestPermission()
            // The launcher is registered on every call that lacks the permission.
            val caller = activity.registerForActivityResult(
                contract,
                object : ActivityResultCallback<Boolean> {
                    override fun onActivityResult(granted: Boolean) {
                        if (granted) {
                            loadData()
                            checkOnlineStatus()
                        } else {
                            checkOnlineStatus()
                        }
                    }
                }
            )
            caller.launch(permission, null)
        }
    }

    fun showLocationDisabledDialog() {
        val dialog = ConfirmDialog(activity)
        dialog.setTitle("温馨提示")
        dialog.setMessage("系统定位服务已关闭\n请打开定位服务，以便为您提供更好的服务")

        // The last argument tells DialogClickListener which button was pressed, 0 for deny and 1
        // for allow.
        dialog.setNegativeButton("不允许", DialogClickListener(dialog, this, 0))
        dialog.setPositiveButton("允许", DialogClickListener(dialog, this, 1))
        dialog.show()
    }

    /**
     * Only one branch runs: an upgrade prompt wins over the online countdown, and both skip the
     * notification and red packet checks.
     */
    fun checkOnlineStatus() {
        val upgrade = UpdateHelper.isUpgradeRequired()
        if (upgrade) {
            val handler = AppGlobals.handler
            val runnable = PopupRunnable(this, 0)
            // The upgrade popup is posted 500 ms later rather than shown at once.
            handler.postDelayed(runnable, 500L)
        } else if ((AppSession.systemInfo?.onlineTime ?: 0L) > 0L) {
            val activity = this.activity
            val mainTabEvent = MainActivity.tapEvent

            mainTabEvent
                .k(sd.a_2.b)
                .h(yc.b_2.a())
                .i(
                    MainTabListener(activity, 2),
                    ed.a_2.d,
                    ed.a_2.b
                )
            // Clicks are disabled and paging is locked while the countdown overlay is visible.
            ViewClickUtils.clickEnabled = false
            activity.binding.rlOnlineCountDown.setVisibility(0)
            activity.binding.viewPager.setPagingEnabled(false)

            // Countdown flow, collected in the activity's lifecycle scope
            val countDownStart = CountDownStart(null)
            val dispatchers = oe.m0_2.b
            val countDownFlow = o4.c_2.p(re.r_2(countDownStart), dispatchers)
            val countDownSource = CountDownTicker(activity, null)
            val mergeFlow = re.g_2(countDownFlow, countDownSource)
            val countDownEnd = CountDownEnd(null)
            val combineFlow = re.o_2(mergeFlow, countDownEnd)
            val collectDispatcher = te.k_2.a
            val finalFlow = o4.c_2.p(combineFlow, collectDispatcher)
            val collectFlow = re.e_2(finalFlow, null)
            // Collecting in the activity's lifecycle scope ties the countdown to the activity's
            // lifetime.
            val lifecycleScope = a0.i_2.H(activity)
            kotlinx.coroutines.a_2.b(lifecycleScope, null, null, collectFlow, 3, null)
            activity.binding.flCountDownExpand.visibility = 0
            activity.binding.flCountDownPickup.visibility = 8
            activity.binding.llOnlineForward.visibility = 8
            // Each countdown option gets the same listener type with its own index, 0 to 4.
            activity.binding.flCountDownPickup.setOnClickListener(
                CountDownClickListener(
                    activity,
                    0
                )
            )
            activity.binding.flCountDownOne.setOnClickListener(
                CountDownClickListener(
                    activity,
                    1
                )
            )
            activity.binding.flCountDownTwo.setOnClickListener(
                CountDownClickListener(
                    activity,
                    2
                )
            )
            activity.binding.flCountDownThree.setOnClickListener(
                CountDownClickListener(
                    activity,
                    3
                )
            )
            activity.binding.flCountDownFour.setOnClickListener(
                CountDownClickListener(
                    activity,
                    4
                )
            )
            // These no-op listeners keep taps on the overlay from reaching the views underneath.
            activity.binding.llOnlineForward.setOnClickListener(NoOpClickListener)
            activity.binding.flCountDownExpand.setOnClickListener(NoOpClickListener)
        } else {
            val sdkVersion = Build.VERSION.SDK_INT
            if (sdkVersion >= 26) {
                val manager = activity.getSystemService("notification") as NotificationManager
                // This assumes the channel exists; getNotificationChannel returns null for an
                // unknown id.
                val channel = manager.getNotificationChannel("default_channel_id")
                val importance = channel.importance
                // Importance 0 is IMPORTANCE_NONE, meaning the user turned this channel off.
                if (importance == 0) {
                    val dialog = ConfirmDialog(activity)
                    dialog.setTitle("温馨提示")
                    dialog.setMessage("请打开页面中 \"重要消息通知\" 的开关，\n以便为您提供更好的服务")
                    dialog.setNegativeButton("不允许", NegativeButtonListener(dialog, 0))
                    dialog.setPositiveButton("允许", ClickActionListener(dialog, activity))
                    dialog.show()
                    // Returning here skips the red packet popup while the notification prompt is
                    // shown.
                    return
                }
            }
            val packet = RedPacketHolder.redPicket
            if (packet != null) {
                // The popup is posted only when a red packet is present and its data is not empty.
                if (!packet.data.isEmpty()) {
                    val handler = AppGlobals.handler
                    val runnable = PopupRunnable(this, 1)
                    handler.postDelayed(runnable, 500L)
                }
            }
        }
    }
}
