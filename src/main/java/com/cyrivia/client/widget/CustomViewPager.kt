/*
 * A ViewPager whose swipe handling is turned off at run time by a single flag, checked on every
 * touch.
 */
package com.cyrivia.client.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A ViewPager whose swiping can be switched off; setCurrentItem still works when it is off. */
class CustomViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var pagingEnabled = true

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }

    fun isPagingEnabled(): Boolean = pagingEnabled

    /**
     * When paging is off, returning false lets touches reach the pages' children. The
     * short-circuit also keeps ViewPager's own drag tracking from seeing them.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return pagingEnabled && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // When paging is off, returning false means the pager does not consume the touch, so it
        // goes back to the parent.
        return pagingEnabled && super.onTouchEvent(ev)
    }
}
