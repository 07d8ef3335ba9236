/*
 * Declares Retrofit endpoints that return RxJava Singles. Two methods call the same paged shopList
 * path with type, p and pagesize query parameters, and activityAction fetches the shopActivity ads
 * with no parameters.
 */
package app.listener2

import com.cyrivia.client.shop.model.NShopAd
import com.cyrivia.client.shop.model.NShopList
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

/** Shops of one service type ("help" rescue, "install" installation), paged, and the ads shown when none are near. */
interface ShopApi {
    @GET("/service/v1/shopList")
    fun getShops(@Query("type") type: String, @Query("p") page: Int, @Query("pagesize") pageSize: Int): Single<NShopList>

    /**
     * Builds exactly the same request as getShops, under another name.
     */
    @GET("/service/v1/shopList")
    fun getShopList(@Query("type") type: String, @Query("p") page: Int, @Query("pagesize") pageSize: Int): Single<NShopList>

    @GET("/service/v1/shopActivity")
    fun activityAction(): Single<NShopAd>
}
