/*
 * Colours the status and navigation bars and sets system UI flags on an activity's window in one
 * call. It starts from the decor view's current flags and only adds or removes the
 * layout-fullscreen, layout-stable and light-status-bar bits.
 */
package app.util

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/** Window helpers for activities. */
object AppContext {

    /**
     * Styles the activity's status bar: [lightStatusBar] draws dark icons, [fullScreen] lays the
     * content under the status bar, [translucent] lets the window draw the bar background in
     * [statusBarColor] (a "#AARRGGBB" or "#RRGGBB" string). [mode] 1 keeps the navigation bar as
     * it is; any other value gives it the same colour.
     */
    @JvmStatic
    fun applyWindowStyle(
        activity: Activity,
        lightStatusBar: Boolean,
        fullScreen: Boolean,
        translucent: Boolean,
        statusBarColor: String,
        mode: Int
    ) {
        val window = activity.window
        // Color.parseColor throws IllegalArgumentException for an unknown string, before any
        // window change is made.
        val color = Color.parseColor(statusBarColor)
        if (translucent) {
            // statusBarColor only shows with translucent-status cleared and
            // draws-system-bar-backgrounds set. When translucent is false, both flags are left as
            // they were.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        window.statusBarColor = color
        if (mode != 1) {
            window.navigationBarColor = color
        }
        var flags = window.decorView.systemUiVisibility
        flags = if (fullScreen) {
            flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            flags and (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE).inv()
        }
        // The light-status-bar flag exists only from API 23 (M), so on older devices
        // lightStatusBar has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = if (lightStatusBar) {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
        window.decorView.systemUiVisibility = flags
    }
}
