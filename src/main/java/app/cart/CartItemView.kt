/*
 * A horizontal row view for one cart item, inflated from cart_item_layout and filling the parent's
 * width. The code that creates it must assign activity, cartViewModel and cartItem before use.
 * SkuChangeListener reads activity and cartItem.id, and the count observers reach cartViewModel
 * through it.
 */
package app.cart

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.cart.Cart
import com.cyrivia.client.cart.CartActivity

class CartItemView @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, null, defStyleAttr) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     * SkuChangeListener reads it after a SKU change.
     */
    lateinit var activity: CartActivity

    val self: CartItemView = this

    lateinit var cartViewModel: CartViewModel

    lateinit var cartItem: Cart.Item

    /** The same item as [cartItem]. */
    var item: Cart.Item
        get() = cartItem
        set(value) {
            cartItem = value
        }

    val containerView: CartItemView
        get() = self

    /**
     * Gives the delete button's bounds in screen coordinates. For a button at screen position
     * (600, 1200) that is 120 by 60 pixels, the result is Rect(600, 1200, 720, 1260).
     */
    val actionLocation: Rect
        get() {
            val pos = IntArray(2) { 0 }
            findViewById<RoundedTextView>(R.id.cart_action_delete).getLocationOnScreen(pos)
            val left = pos[0]
            val top = pos[1]
            val right = pos[0] + findViewById<RoundedTextView>(R.id.cart_action_delete).width
            val bottom = pos[1] + findViewById<RoundedTextView>(R.id.cart_action_delete).height
            return Rect(left, top, right, bottom)
        }

    init {
        this.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        orientation = HORIZONTAL
        // Inflates with attachToRoot set to true, so the layout's views become children of this
        // row. Without that, the findViewById calls in actionLocation would find nothing.
        LayoutInflater.from(context).inflate(R.layout.cart_item_layout, this, true)
    }
}
