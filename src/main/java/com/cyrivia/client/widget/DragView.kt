/*
 * Moves a frame by touch, keeps it inside its parent and reports short touches as clicks.
 * ACTION_DOWN records the finger's screen position and the view's x and y. Each move adds the
 * finger's offset to that start and clamps the result. ACTION_UP clicks only if no drag began.
 */
package com.cyrivia.client.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * A frame the user can drag around inside its parent; a touch that does not move beyond the touch
 * slop is a click.
 */
class DragView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var startX = 0f
    private var startY = 0f
    private var dragging = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used because the view itself moves; coordinates
                // relative to the view would shift under the finger.
                downRawX = event.rawX
                downRawY = event.rawY
                startX = x
                startY = y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                // Once the finger passes the slop in either axis, dragging stays on until the next
                // down.
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true
                }
                if (dragging) {
                    val parentView = parent as? View
                    // x ranges from 0 to the parent width minus the view's own width. A 200-wide
                    // view in a 1080-wide parent gets 880, so a start of 850 plus an offset of 100
                    // is clamped to 880. The floor at 0 stops coerceIn from throwing when the view
                    // is wider than its parent. With no parent, the view's own width gives 0.
                    val maxX = ((parentView?.width ?: width) - width).toFloat().coerceAtLeast(0f)
                    val maxY = ((parentView?.height ?: height) - height).toFloat().coerceAtLeast(0f)
                    x = (startX + dx).coerceIn(0f, maxX)
                    y = (startY + dy).coerceIn(0f, maxY)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!dragging) {
                    performClick()
                }
            }
        }
        // Always true, so the view keeps receiving the rest of the gesture after DOWN.
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
