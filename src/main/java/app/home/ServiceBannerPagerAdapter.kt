/*
 * Supplies endlessly looping ViewPager pages for service-order banners. It reuses the
 * instant-order page layout to show each banner's title, description and a fixed service icon. As
 * in the order pager, getCount reports Int.MAX_VALUE for any non-empty list, and instantiateItem
 * wraps positions back into the list with a modulo. The returned page view is also the key that
 * isViewFromObject checks and destroyItem removes.
 */
package app.home

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import toast.ToastUtils
import com.bumptech.glide.Glide
import com.cyrivia.client.R
import com.cyrivia.client.order.orderApi.ServiceOrderNumberBanner

class ServiceBannerPagerAdapter(
    @JvmField val context: Context,
    private val quickOrders: List<ServiceOrderNumberBanner>
) : PagerAdapter() {

    /** The service orders shown, for the service-order click listener. */
    @JvmField
    val banners: List<ServiceOrderNumberBanner> = quickOrders

    private fun getBannerCount() = quickOrders.size

    /**
     * An empty list yields no pages, which also keeps the modulo in instantiateItem from running
     * with a zero divisor.
     */
    override fun getCount(): Int {
        return if (getBannerCount() == 0) {
            getBannerCount()
        } else {
            Int.MAX_VALUE
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // With 4 banners, position 9 maps to 9 % 4 = 1.
        val pos = position % getBannerCount()

        val itemView = ToastUtils.inflate(
            container.context, R.layout.home_layout_item_order_state, container, false
        ) as LinearLayout
        itemView.setOnClickListener(ItemClickListener(pos))
        itemView.findViewById<TextView>(R.id.tv_message).text = quickOrders[pos].desc
        // The title fills the view that the order pager uses for its status label.
        itemView.findViewById<TextView>(R.id.tv_type).text = quickOrders[pos].title

        // The icon is a bundled drawable, the same on every page, not a per-banner image.
        Glide.with(context).load(R.drawable.service_icon)
            .into(itemView.findViewById<AppCompatImageView>(R.id.iv_goods_sku_img))
        container.addView(
            itemView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        return itemView

    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }




    inner class ItemClickListener(private val pos: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
        }

    }





}
