/*
 * Supplies carousel image pages to a view pager that loops over a fixed list of carousels. For
 * each requested position, instantiateItem maps the position onto the list, inflates an image
 * view, loads the carousel image into it with 4dp rounded corners, and sends clicks to scheme
 * routing. The returned view is itself the page key, so isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.cart.RequestFactory
import app.route.SchemeRouter
import app.util.ViewClickUtils
import com.bumptech.glide.Glide
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.main.Carousel
import app.display.DisplayUtils
import toast.ToastUtils

class BannerPagerAdapter(
    private val tracker: BaseActivity,
    private val carousels: List<Carousel>
) : androidx.viewpager.widget.PagerAdapter() {
    // Effectively endless so the carousel can keep looping.
    override fun getCount(): Int {
        // With an empty list the count is zero, so the pager never asks for a page and the modulo
        // below never divides by zero.
        return if (carousels.size == 0) 0 else Integer.MAX_VALUE
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Example: with 3 carousels, position 7 maps to index 7 % 3 = 1.
        val carousel = carousels[position % carousels.size]
        val thumbnailImage: ImageView = ToastUtils.inflate(
            container.context, R.layout.lay_carousel_image,
            container, false
        ) as ImageView
        ViewClickUtils.setClickHandler(
            thumbnailImage
        ) {
            // Captures this page's carousel, so a click routes with that carousel's own type and
            // action.
            SchemeRouter.route(tracker, carousel.type, carousel.action)
        }
        Glide.with(tracker)
            .load(carousel.imageUrl)
            .apply(
                com.bumptech.glide.request.RequestOptions()
                    .transform(
                        com.bumptech.glide.load.resource.bitmap.RoundedCorners(DisplayUtils.dpToPx(4f))
                    )
            )
            .apply(
                (RequestFactory.create(R.drawable.ic_place_holder) as com.bumptech.glide.request.RequestOptions)
                    .error(R.drawable.ic_place_holder)
            )
            .into(thumbnailImage)
        container.addView(
            thumbnailImage,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        return thumbnailImage
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View?)
    }
}
