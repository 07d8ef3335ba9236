package app.cart

import androidx.lifecycle.MutableLiveData
import app.handler.RefreshHeaderFactory
import app.handler.ResponseMapper
import app.network.ApiManager
import app.runtime.ActionRouter
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.cart.Cart
import com.cyrivia.client.goods.Sku
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object CartRepository {

    val cartCount = MutableLiveData<Int>()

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
        return ApiManager.instance.cartApi.addToCart(
            sku.id,
            number,
            specialTopicId,
            skillId
        )
            .subscribeOn(Schedulers.io())
            .map(ResponseMapper.mapResponse)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * code identifies the result type: 1 for an added cart, 2 for a list.
     */
    sealed class CartResult(val code: Int) {

        class CartAddedResult(val cart: Cart) : CartResult(1)

        class CartListResult(val items: List<Cart.Item>) : CartResult(2)
    }

    /**
     * Fire-and-forget; it is not tied to any lifecycle, and errors only go to the log action.
     */
    fun refreshCartCount() {
        ApiManager.instance.cartApi.getCount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RefreshHeaderFactory.cartCountConsumer, ActionRouter.ERROR_LOG_ACTION)
    }
}
