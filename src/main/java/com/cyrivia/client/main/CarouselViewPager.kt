/*
 * A ViewPager that schedules one auto-scroll task three seconds out each time its page changes or
 * its lifecycle starts, and drops any pending task when the lifecycle is destroyed.
 */
package com.cyrivia.client.main

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager
import carousel.AutoScrollTask

class CarouselViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs),
    LifecycleObserver {

    /**
     * It is created without a Looper argument, so it posts to the thread that constructs the view.
     */
    private val handler = Handler()
    private val autoScrollTask: Runnable = AutoScrollTask(this)

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item)
        // Clearing first leaves only one pending timer after repeated page changes.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(autoScrollTask, 3000)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(autoScrollTask, 3000)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        handler.postDelayed(autoScrollTask, 3000)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun stop() {
        handler.removeCallbacksAndMessages(null)
    }
}
