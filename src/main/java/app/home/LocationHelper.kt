/*
 * Starts location tracking for MainActivity and runs the start-up checks that follow it.
 * checkLocationPermission calls loadData only when fine location is granted, either already or
 * through the request it launches, but it reaches checkOnlineStatus in every case.
 * checkOnlineStatus then takes one of three paths: a delayed popup when an upgrade is required, an
 * online countdown overlay when onlineTime is positive, or a notification-channel check followed
 * by a possible red-packet popup.
 */
package app.home

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.countdown.CountDownClickListener
import app.countdown.CountDownEnd
import app.countdown.CountDownScope
import app.countdown.CountDownStart
import app.countdown.CountDownTicker
import app.countdown.NoOpClickListener
import app.widget.ConfirmDialog
import app.location.LocationService
import app.listener.ClickActionListener
import app.listener.MainTabListener
import app.listener.DialogClickListener as NegativeButtonListener
import app.system.AppSession
import app.update.UpdateHelper
import app.util.ViewClickUtils
import app.wallet.RedPacketHolder
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.MainActivity
import functions.RxFunctions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class LocationHelper(
    val activity: MainActivity,
) {

    fun loadData() {
        val locationService = LocationService
        // Location is observed on an IO thread, and each value is handed to
        // LocationService.updatePoi on the main thread; each call to loadData makes its own
        // subscription.
        locationService.observeLocation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(locationService::updatePoi, RxFunctions.ON_ERROR_MISSING)
    }

    fun checkLocationPermission() {
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        val result = ContextCompat.checkSelfPermission(activity, permission)
        if (result == PackageManager.PERMISSION_GRANTED) {
            loadData()
            checkOnlineStatus()
        } else if(ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED){
            loadData()
            checkOnlineStatus()
        } else {
            val contract = ActivityResultContracts.RequestPermission()
            // The launcher is registered on every call that lacks the permission, through the
            // activity's own registry: the call also comes after the screen started.
            val caller = activity.registerLauncher(
                contract,
                object : ActivityResultCallback<Boolean> {
                    // A denied request still runs checkOnlineStatus, just without starting
                    // location updates.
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

    /** After "不允许" in the location dialog: start-up goes on without location. */
    fun continueAfterDialog() {
        checkOnlineStatus()
    }

    fun showLocationDisabledDialog() {
        val dialog = ConfirmDialog(activity)
        dialog.setTitle("温馨提示")
        dialog.setContent("系统定位服务已关闭\n请打开定位服务，以便为您提供更好的服务")

        // Both buttons get a DialogClickListener that holds the dialog and this helper; only the
        // code differs, with 0 for the negative button and 1 for the positive one.
        dialog.setNegativeButton("不允许", DialogClickListener(dialog, this, 0))
        dialog.setPositiveButton("允许", DialogClickListener(dialog, this, 1))
        dialog.show()
    }

    fun checkOnlineStatus() {
        // A required upgrade wins over everything else. The countdown runs only without an
        // upgrade, and the last branch runs only when onlineTime is missing or not positive. For
        // example, a null systemInfo counts as 0 and lands in the last branch.
        val upgrade = UpdateHelper.isUpgradeRequired()
        if (upgrade) {
            val handler = AppGlobals.handler
            val runnable = PopupRunnable(this, 0)
            // The popup runs 500 ms later on the shared handler with code 0; the red-packet path
            // below uses code 1.
            handler.postDelayed(runnable, 500L)
        } else if ((AppSession.systemInfo?.onlineTime ?: 0L) > 0L) {
            val activity = this.activity
            val mainTabEvent = MainActivity.tapEvent

            // Routes MainActivity.tapEvent events to a MainTabListener built with code 2.
            mainTabEvent
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    MainTabListener(activity, 2),
                    RxFunctions.ON_ERROR_MISSING,
                    RxFunctions.EMPTY_ACTION
                )
            // While the countdown runs, ViewClickUtils clicks are switched off, the overlay is
            // shown (0 is View.VISIBLE) and pager swiping is disabled.
            ViewClickUtils.clickEnabled = false
            activity.binding.rlOnlineCountDown.setVisibility(0)
            activity.binding.viewPager.setPagingEnabled(false)

            // Countdown flow, collected in the activity's lifecycle scope
            val countDownStart = CountDownStart.flow(AppSession.systemInfo?.onlineTime ?: 0L)
            val dispatchers = Dispatchers.IO
            // Only the CountDownStart source runs on IO; the later flowOn puts the ticker and
            // completion operators on Main.
            val countDownFlow = countDownStart.flowOn(dispatchers)
            val countDownSource = CountDownTicker(activity)
            val mergeFlow = countDownFlow.onEach { countDownSource.show(it) }
            val countDownEnd = CountDownEnd(activity)
            // onCompletion gets a null cause only on normal completion, so finish runs when the
            // countdown ends by itself and not when it fails or is cancelled.
            val combineFlow = mergeFlow.onCompletion { if (it == null) countDownEnd.finish() }
            val collectDispatcher = Dispatchers.Main
            val finalFlow = combineFlow.flowOn(collectDispatcher)
            val lifecycleScope = CountDownScope.of(activity)
            lifecycleScope.launch { finalFlow.collect() }
            // The overlay starts in the expanded state: the expand area is visible, and the pickup
            // area and forward row are gone (8 is View.GONE).
            activity.binding.flCountDownExpand.visibility = 0
            activity.binding.flCountDownPickup.visibility = 8
            activity.binding.llOnlineForward.visibility = 8
            // The pickup area and the four countdown options share CountDownClickListener, told
            // apart by codes 0 to 4 in the order set here.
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
            activity.binding.llOnlineForward.setOnClickListener(NoOpClickListener)
            activity.binding.flCountDownExpand.setOnClickListener(NoOpClickListener)
        } else {
            val sdkVersion = Build.VERSION.SDK_INT
            // Notification channels exist from API 26, so older versions go straight to the
            // red-packet check.
            if (sdkVersion >= 26) {
                val manager = activity.getSystemService("notification") as NotificationManager
                val channel = manager.getNotificationChannel("default_channel_id")
                val importance = channel.importance
                // Importance 0 is NotificationManager.IMPORTANCE_NONE, which means the channel is
                // blocked; the dialog is shown and the early return skips the red-packet popup for
                // this call.
                if (importance == 0) {
                    val dialog = ConfirmDialog(activity)
                    dialog.setTitle("温馨提示")
                    dialog.setContent("请打开页面中 \"重要消息通知\" 的开关，\n以便为您提供更好的服务")
                    // This is app.listener.DialogClickListener under its import alias, not the
                    // app.home one used in showLocationDisabledDialog.
                    dialog.setNegativeButton("不允许", NegativeButtonListener(dialog, 0))
                    dialog.setPositiveButton("允许", ClickActionListener(dialog, activity))
                    dialog.show()
                    return
                }
            }
            val packet = RedPacketHolder.redPicket
            // The red-packet popup is scheduled only when a packet is held and its data is not
            // empty; otherwise nothing is shown.
            if (packet != null) {
                if (!packet.data.isEmpty()) {
                    val handler = AppGlobals.handler
                    val runnable = PopupRunnable(this, 1)
                    handler.postDelayed(runnable, 500L)
                }
            }
        }
    }
}
