package app.cart

import androidx.lifecycle.MutableLiveData
import app.handler.RefreshHeaderFactory
import app.handler.ResponseMapper
import app.network.ApiManager
import app.runtime.ActionRouter
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.cart.Cart
import com.cyrivia.client.cart.NCartList
import com.cyrivia.client.goods.Sku
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

object CartRepository {

    @JvmField
    val cartCount = MutableLiveData<Int>()

    /** Whether the cart holds any shop card; the cart screen shows its header and footer then. */
    val total = MutableLiveData<Boolean>(false)

    /** Kind of a [CartResult]; its ordinal is the cart list's view type (CART 0, EXPIRED 1). */
    enum class ResultCode {
        CART, EXPIRED
    }

    /**
     * One card per shop, then one card with the items whose sku was deleted (if any); those
     * items are taken out of their shop's card.
     */
    fun toCartResults(list: NCartList): List<CartResult> {
        val results = mutableListOf<CartResult>()
        val expired = mutableListOf<Cart.Item>()
        for (cart in list.cartList) {
            val (gone, valid) = cart.goods.partition { it.sku == null || it.sku!!.isDeleted != 0 }
            expired.addAll(gone)
            if (valid.isNotEmpty()) {
                cart.goods = valid
                results.add(CartResult.CartAddedResult(cart))
            }
        }
        total.postValue(results.isNotEmpty())
        if (expired.isNotEmpty()) {
            results.add(CartResult.CartListResult(expired))
        }
        return results
    }

    /**
     * specialTopicId defaults to 0 when the caller has none; the response passes through
     * ResponseMapper before results come on the main thread.
     */
    fun addToCartRequest(
        sku: Sku,
        number: Int,
        skillId: Long,
        specialTopicId: Long = 0
    ): Single<BaseResponse> {
        return ApiManager.cartApi.addToCart(
            sku.id,
            number,
            specialTopicId,
            skillId
        )
            .subscribeOn(Schedulers.io())
            .map(ResponseMapper.mapResponse)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** A section of the cart page: one shop's card, or the card of items that can no longer be bought. */
    sealed class CartSection {
        class Store(@JvmField val cart: Cart) : CartSection()
        class Invalid(@JvmField val items: List<Cart.Item>) : CartSection()
    }

    /**
     * code identifies the result type: 1 for an added cart, 2 for a list.
     */
    sealed class CartResult(val code: ResultCode) {

        class CartAddedResult(val cart: Cart) : CartResult(ResultCode.CART)

        class CartListResult(val items: List<Cart.Item>) : CartResult(ResultCode.EXPIRED)
    }

    /**
     * Fire-and-forget; it is not tied to any lifecycle, and errors only go to the log action.
     */
    fun refreshCartCount() {
        ApiManager.cartApi.getCount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RefreshHeaderFactory.handler8, ActionRouter.ERROR_LOG_ACTION)
    }
}
