package app.cart

import androidx.lifecycle.MutableLiveData
import com.cyrivia.client.cart.Cart
import com.cyrivia.client.goods.Sku
import java.util.Calendar
import java.util.Date

class CartItemViewModel(@JvmField val cartItem: Cart.Item) {

    /**
     * Whether the item is selected. An item added today starts selected; the start is computed
     * once at creation, so it holds after midnight until a new model is built.
     */
    @JvmField
    val checked = MutableLiveData<Boolean>(run {
        // addTime is in seconds, and Date takes milliseconds.
        val addTime = Date(cartItem.addTime * 1000)
        val now = Calendar.getInstance().time
        val itemDate = Calendar.getInstance().apply { time = addTime }
        val nowDate = Calendar.getInstance().apply { time = now }
        // Same era, year and day-of-year in the device time zone means the same calendar day.
        itemDate[Calendar.ERA] == nowDate[Calendar.ERA]
                &&
                itemDate[Calendar.YEAR] == nowDate[Calendar.YEAR]
                &&
                itemDate[Calendar.DAY_OF_YEAR] == nowDate[Calendar.DAY_OF_YEAR]
    })

    @JvmField
    val count = MutableLiveData<Int>(cartItem.count)

    /**
     * Throws at creation if the cart item has no sku.
     */
    @JvmField
    val sku = MutableLiveData<Sku>(cartItem.sku!!)
}
