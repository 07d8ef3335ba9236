/*
 * Leaves a pager with no adapter, or with at most one page, untouched.
 */
package carousel

import androidx.viewpager.widget.ViewPager

/**
 * Moves the carousel one page on, back to the first page after the last; setting the page makes
 * the pager schedule the next run.
 */
class AutoScrollTask(private val pager: ViewPager) : Runnable {
    override fun run() {
        val count = pager.adapter?.count ?: 0
        if (count <= 1) return
        // With 3 pages, item 2 wraps to (2 + 1) % 3 = 0, and the move is animated.
        pager.setCurrentItem((pager.currentItem + 1) % count, true)
    }
}
