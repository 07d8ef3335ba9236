package groupbuy

import app.network.ApiManager
import io.reactivex.rxjava3.core.Single

/**
 * Group-buy calls the group order confirmation makes besides the order itself.
 */
object GroupBuyApiHelper {

    /** Where the calls below are made, as GroupConfirmActivity names it. */
    val groupBuyApi: GroupBuyApiHelper
        get() = this

    /** The total price (in cents) of [number] units of [skuId] in group buy [groupBuyId], from the join preview. */
    fun getGroupPrice(groupBuyId: Long, skuId: Long, number: Int): Single<Int> =
        ApiManager.logisticsApi.joinGroupPreview(groupBuyId, skuId, number).map { it.data.totalPrice }
}
