/*
 * A bottom-sheet dialog offering three share platforms. Each tap emits a SharePlatform to
 * platformClicks. result, events and showShareSource all refer to that same stream, so subscribing
 * through any of them sees the same taps.
 */
package share

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.event.ObserverList
import com.cyrivia.client.R
import com.cyrivia.client.share.SharePlatform
import io.reactivex.rxjava3.core.Observable

/**
 * 分享弹窗：微信、朋友圈、QQ空间。A tap on a platform is emitted to [platformClicks]; the
 * subscriber decides what to share and dismisses the dialog. Cancel only dismisses.
 */
class ShareDialog(context: Context) : Dialog(context) {

    @JvmField
    val platformClicks = ObserverList<SharePlatform>()

    /** The platform taps, under the names the share callers read. */
    @JvmField
    val result: Observable<SharePlatform> = platformClicks

    @JvmField
    val events: Observable<SharePlatform> = platformClicks

    @JvmField
    val showShareSource: Observable<SharePlatform> = platformClicks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share)
        // The transparent background removes the default dialog frame, and full width with bottom
        // gravity pins the sheet to the screen's lower edge.
        window!!.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            attributes.windowAnimations = R.style.BottomSheetDialogAnimation
            attributes.gravity = Gravity.BOTTOM
        }
        // A touch outside closes the dialog without emitting a platform.
        setCanceledOnTouchOutside(true)
        // The listeners are set in onCreate, so no taps are emitted before the dialog has been
        // shown.
        findViewById<View>(R.id.wechat).setOnClickListener { platformClicks.emit(SharePlatform.WeChat) }
        findViewById<View>(R.id.timeline).setOnClickListener { platformClicks.emit(SharePlatform.Timeline) }
        findViewById<View>(R.id.qzone).setOnClickListener { platformClicks.emit(SharePlatform.QZone) }
        findViewById<View>(R.id.cancel).setOnClickListener { dismiss() }
    }
}
