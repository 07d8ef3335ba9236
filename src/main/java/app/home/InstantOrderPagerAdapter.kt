/*
 * Supplies pages for a ViewPager that cycles endlessly through a list of instant orders. Each page
 * shows the order's message, a status label and a cover image with rounded corners. getCount
 * reports a very large page count, and instantiateItem folds each pager position back into the
 * list with a modulo, so the orders repeat as the user swipes. Each page view is its own key
 * object: isViewFromObject compares it by identity and destroyItem removes it from the container.
 * Tapping a page opens the order web view with a numeric state chosen from the order's type.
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
import app.display.DisplayUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cyrivia.client.R
import com.cyrivia.client.order.InstantOrder

class InstantOrderPagerAdapter(
    @JvmField val context: Context,
    private val quickOrders: List<InstantOrder>
) : PagerAdapter() {

    /** The orders shown, for the order-detail click listener. */
    @JvmField
    val orders: List<InstantOrder> = quickOrders

    private fun getOrderCount() = quickOrders.size

    /**
     * Zero orders give zero pages, and any other size reports Int.MAX_VALUE, so swiping never
     * reaches an end; two orders still yield Int.MAX_VALUE positions.
     */
    override fun getCount(): Int {
        return if (getOrderCount() == 0) {
            getOrderCount()
        } else {
            Int.MAX_VALUE
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Maps the unbounded pager position onto the list: with 3 orders, position 7 gives 7 % 3 =
        // 1. An empty list reports a count of 0, so no position reaches this modulo.
        val pos = position % getOrderCount()

        val itemView = ToastUtils.inflate(
            container.context, R.layout.home_layout_item_order_state, container, false
        ) as LinearLayout
        // The listener captures the wrapped index, not the raw pager position.
        itemView.setOnClickListener(ItemClickListener(pos))
        itemView.findViewById<TextView>(R.id.tv_message).text = quickOrders[pos].message

        // Types outside the five listed get the fallback label.
        itemView.findViewById<TextView>(R.id.tv_type).text = when (quickOrders[pos].type) {
            // 订单状态： wait_send=>待发货 ， wait_pay => 待付款 ，wait_install => 待安装，wait_sign => 待签收，wait_evaluate => 待评价
            "wait_send" -> {
                "待发货"
            }
            "wait_pay" -> {
                "待付款"
            }
            "wait_install" -> {
                "待安装"
            }
            "wait_sign" -> {
                "待签收"
            }
            "wait_evaluate" -> {
                "待评价"
            }
            else -> {
                "未知"
            }
        }

        Glide.with(context).load(quickOrders[pos].coverUrl)
            .apply(
                RequestOptions().transform(
                    RoundedCorners(
                        DisplayUtils.dpToPx(5f)
                    )
                )
            )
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
            // The state numbers follow their own order, not the label order above, and a type not
            // matched here starts no activity.
            when (quickOrders[pos].type) {
                "wait_pay" -> {
                    ordersWebViewIntent(0)
                }
                "wait_send" -> {
                    ordersWebViewIntent(1)
                }
                "wait_sign" -> {
                    ordersWebViewIntent(2)
                }
                "wait_evaluate" -> {
                    ordersWebViewIntent(3)
                }
                "wait_install" -> {
                    ordersWebViewIntent(4)
                }
            }
        }

        /**
         * Passes the state under KEY_STATE to the activity started from the adapter's context.
         */
        private fun ordersWebViewIntent(state: Number) {
            context.startActivity<OrderWebViewActivity>(
                OrderWebViewActivity.KEY_STATE to state
            )
        }

    }





}
