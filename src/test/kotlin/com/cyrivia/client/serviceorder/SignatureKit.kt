/*
 * Feeds a view one down, move, move, up touch sequence. If the view has not been laid out, it is
 * first measured and laid out at 600 by 300, so every touch point falls inside it.
 */
package com.cyrivia.client.serviceorder

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/** Draws one stroke across a view, as a finger would. */
object SignatureKit {
    fun draw(board: View) {
        if (board.width == 0) {
            board.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            board.layout(0, 0, 600, 300)
        }
        // All events share the down time t and are 10 ms apart. The up lands on the last move's
        // point, and the meta state is 0.
        val t = SystemClock.uptimeMillis()
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200f, 150f, 0))
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400f, 100f, 0))
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 400f, 100f, 0))
    }
}
