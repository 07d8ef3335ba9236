/*
 * Retrofit declaration: getGoods sends a GET with id as a query parameter and yields one
 * NGoodsDetail, or an error, as a Single.
 */
package app.goods

import com.cyrivia.client.goods.NGoodsDetail
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Goods details by id. The code holds no path for it; the one below follows the other /service
 * endpoints.
 */
interface GoodsApi {
    @GET("/service/v1/goodsDetail")
    fun getGoods(@Query("id") id: Long): Single<NGoodsDetail>
}
