/*
 * Binds a banner row. Each bind puts the BannerModel's carousels into a new BannerPagerAdapter on
 * the row's CarouselViewPager and registers the pager as an observer of this holder's lifecycle.
 * destroy removes that observer, so it pairs with a preceding bind.
 */
package app.home

import android.view.ViewGroup
import com.cyrivia.client.R
import com.cyrivia.client.main.Carousel
import com.cyrivia.client.main.CarouselViewPager
import com.cyrivia.client.main.MainItem
import toast.ToastUtils

class BannerViewHolder(viewGroup: ViewGroup) :
    BaseViewHolder(viewGroup, R.layout.lay_sec_kill_horizontal_banner) {

    override fun bind(model: MainItem, position: Int) {
        super.bind(model, position)
        ToastUtils.d(model.type == MainItem.MainItemType.Banner)
        val carouselList: List<Carousel> = (model as BannerModel).carousels
        val adapter = BannerPagerAdapter(activity, carouselList)
        itemView.findViewById<CarouselViewPager>(R.id.view_pager).apply {
            this.adapter = adapter
        }
        lifecycleRegistry.addObserver(itemView.findViewById<CarouselViewPager>(R.id.view_pager))
    }

    override fun destroy() {
        super.destroy()
        lifecycleRegistry.removeObserver(itemView.findViewById<CarouselViewPager>(R.id.view_pager))
    }
}
