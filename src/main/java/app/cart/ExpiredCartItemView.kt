/*
 * Shows one expired cart item as a horizontal row and lets the user toggle it for deletion. The
 * layout is inflated into this view, and setExpiredCartItems fills the image and name and wires
 * the selector to the item's isSelected flag.
 */
package app.cart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cyrivia.base.widget.RoundedImageView
import com.cyrivia.client.R
import com.cyrivia.client.cart.Cart

/**
 * One row of the cart's expired card: greyed image and name, and a selector that marks the item
 * for the delete button (Cart.Item.isSelected).
 */
class ExpiredCartItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
        // attachToRoot true makes this LinearLayout the parent, so the layout's children are added
        // to it directly and the ids below are found on this view.
        LayoutInflater.from(context).inflate(R.layout.cart_expired_goods_item, this, true)
    }

    fun setExpiredCartItems(item: Cart.Item) {
        // Glide.with(this) ties the load to this view, which is where the image is drawn.
        Glide.with(this)
            .load(item.sku?.imageUrl)
            .placeholder(R.drawable.bg_goods_placeholder)
            .into(findViewById<RoundedImageView>(R.id.expired_cart_item_image))
        findViewById<TextView>(R.id.expired_cart_item_name).text = item.goods?.name
        val select = findViewById<ImageView>(R.id.cart_item_select_iv)
        // The icon starts from the item's stored flag, so a reused row shows the mark of the item
        // it now holds.
        select.isSelected = item.isSelected
        // Each call replaces the previous listener, so a recycled row acts only on its latest
        // item.
        select.setOnClickListener {
            // The item's flag is flipped first and then copied to the icon, so the flag and the
            // mark always agree.
            item.isSelected = !item.isSelected
            it.isSelected = item.isSelected
        }
    }
}
