/*
 * Keeps the dot indicator in a BaseContainerView's pointLayout in step with a banner ViewPager.
 * Positions are reduced modulo the banner count, so the pager may report positions past the list
 * length, as in a looping banner. Only onPageSelected does work: it disables the dot for the
 * previous position and enables the dot for the new one.
 */
package app.order.view

import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.IServiceOrderNumber

class BannerPageChangeListener(
    private val orderNumber: IServiceOrderNumber,
    private val containerView: BaseContainerView,
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Last raw pager position; it starts at 0, so the first selection disables dot 0.
     */
    private var currentPosition: Int = 0

    /**
     * ViewPager.OnPageChangeListener
     * @param position 当前位置
     */

    override fun onPageSelected(position: Int) {
        // 新的Index
        val newIndex = position % orderNumber.bannerList.size
        // 老的Index
        val oldIndex = currentPosition % orderNumber.bannerList.size
        // 设置老的背景
        containerView.getContainerView().findViewById<LinearLayout>(R.id.pointLayout).getChildAt(oldIndex).isEnabled =
            false
        // 设置新的背景
        containerView.getContainerView().findViewById<LinearLayout>(R.id.pointLayout).getChildAt(newIndex).isEnabled =
            true
        // Stored unreduced and reduced again on the next call. Example with 3 banners: moving from
        // position 4 to 5 disables dot 1 and enables dot 2. bannerList must be non-empty, and
        // pointLayout needs at least that many children.
        currentPosition = position
    }

    /**
     * 当前viewpager变化状态的回调
     */
    override fun onPageScrollStateChanged(status: Int) {

    }
}
