/*
 * Shows an account's four order counters and, when the profile has instant orders, a carousel of
 * them with one indicator dot per order. bindView fills everything from one AccountProfile,
 * subscribes the panel to AccountManager.profileEvent and wires click listeners. The nested page
 * listener keeps one dot enabled by mapping carousel positions back onto the order list. It uses
 * the same profile passed to bindView, so the dot count and the modulo base both come from
 * profile.instantOrders.size.
 */
package app.account.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import app.address.AddressClickListener
import app.display.DisplayUtils
import app.home.InstantOrderPagerAdapter
import app.profile.ProfileConsumer
import app.util.bind
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.AccountProfile
import com.cyrivia.client.main.CarouselViewPager
import com.cyrivia.client.widget.CountedImageView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.extensions.LayoutContainer

class AccountOrderPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LayoutContainer {

    init {
        // attachToRoot true puts the layout's views directly under this FrameLayout, which is why
        // findViewById on the panel finds them.
        LayoutInflater.from(context).inflate(R.layout.widget_account_order_panel, this, true)
        setBackgroundResource(R.drawable.bg_section)
    }

    override val containerView = this

    /**
     * Moves the enabled state from the previous dot to the dot for the selected page, looking up
     * the dot row from the panel on each call instead of holding a reference to it.
     */
    private class OrderPageChangeListener(
        private val profile: AccountProfile,
        private val accountOrderPanel: AccountOrderPanel) : ViewPager.OnPageChangeListener {
        /**
         * Raw carousel position selected last, kept unreduced; it starts at 0 to match the first
         * dot that bindView enables.
         */
        private var previousPosition = 0

        override fun onPageScrollStateChanged(state: Int) = Unit

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

        override fun onPageSelected(position: Int) {
            // Positions can run past the order count, so modulo maps them to a dot: with 3 orders,
            // position 4 gives dot 1, and a previous position of 3 gives dot 0 to disable.
            val initialIndex = position % profile.instantOrders.size
            accountOrderPanel.findViewById<LinearLayout>(R.id.pointLayout).getChildAt(previousPosition % profile.instantOrders.size)
                    .isEnabled = false
            accountOrderPanel.findViewById<LinearLayout>(R.id.pointLayout).getChildAt(initialIndex).isEnabled = true
            previousPosition = position
        }
    }

    fun bindView(activity: BaseActivity, profile: AccountProfile) {
        findViewById<CountedImageView>(R.id.order_to_pay).setCount(profile.orderToPay)
        findViewById<CountedImageView>(R.id.order_to_send).setCount(profile.orderToSend)
        findViewById<CountedImageView>(R.id.order_to_receive).setCount(profile.orderToReceive)
        findViewById<CountedImageView>(R.id.order_to_comment).setCount(profile.orderToComment)

        val llQuickOrder = findViewById<RelativeLayout>(R.id.rl_quick_order)
        //如果没有快速配送订单不展示
        llQuickOrder.visibility = if (profile.instantOrders.isEmpty()) {
            GONE
        } else {
            View.VISIBLE
        }
        // The adapter gets the same instantOrders list that sizes the dots, so pages and dots line
        // up one to one.
        val adapter = InstantOrderPagerAdapter(context, profile.instantOrders)
        findViewById<CarouselViewPager>(R.id.view_pager).adapter = adapter

        //轮播个数
        val pointSize = profile.instantOrders.size
        //动态创建圆点加载到布局中
        if (pointSize > 0) {
            for (i in 0 until pointSize) {
                val point = View(context)
                val params = LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 6f), DisplayUtils.dpToPx(context, 6f))
                params.leftMargin = 15
                point.layoutParams = params
                point.setBackgroundResource(R.drawable.bg_bulletin)
                point.isEnabled = false
                findViewById<LinearLayout>(R.id.pointLayout).addView(point)
            }
        }

        //把第一个点设置高亮
        if (pointSize != 0) {
            findViewById<LinearLayout>(R.id.pointLayout).getChildAt(0).isEnabled = true
        }

        // subscribeOn puts the upstream work on the io scheduler, and observeOn delivers each
        // profile event on the main thread, where ProfileConsumer works with this panel.
        AccountManager.profileEvent.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).bind(this)
            .subscribe(ProfileConsumer(this))

        // The numbers 0 to 3 are order-category ids for ItemClickListener, in the same order as
        // the four counters above.
        findViewById<LinearLayout>(R.id.ll_order_to_pay).setOnClickListener(ItemClickListener(activity, 0))
        findViewById<LinearLayout>(R.id.ll_order_to_send).setOnClickListener(ItemClickListener(activity, 1))
        findViewById<LinearLayout>(R.id.ll_order_to_receive).setOnClickListener(ItemClickListener(activity, 2))
        findViewById<LinearLayout>(R.id.ll_order_to_comment).setOnClickListener(ItemClickListener(activity, 3))

        // The carousel is registered as an observer of the activity's lifecycle, so it receives
        // that activity's lifecycle events.
        activity.lifecycle.addObserver(findViewById<CarouselViewPager>(R.id.view_pager))
        findViewById<CarouselViewPager>(R.id.view_pager).addOnPageChangeListener(OrderPageChangeListener(profile, this))
        findViewById<LinearLayout>(R.id.ll_order_all).setOnClickListener(AddressClickListener(this))
    }

    companion object {
        const val initialIndex = 0
    }
}
