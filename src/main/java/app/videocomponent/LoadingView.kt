/*
 * Builds its spinner in code with no layout file. The ProgressBar is centred at its natural size,
 * and the whole view starts GONE, taking no space until a caller makes it visible.
 */
package app.videocomponent

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Player control component: a spinner in the middle of the video, hidden until a caller shows it
 * while the video loads.
 */
class LoadingView(context: Context) : FrameLayout(context) {
    val progressBar = ProgressBar(context)

    init {
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        visibility = GONE
    }
}
