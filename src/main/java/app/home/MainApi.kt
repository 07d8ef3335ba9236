/*
 * Retrofit endpoints for the home screen, each returning an RxJava Single: the main page model, a
 * start image, and one page of shops filtered by car type.
 */
package app.home

import com.cyrivia.client.main.NAdvertising
import com.cyrivia.client.main.NMainModel
import com.cyrivia.client.shop.model.NShopList
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

interface MainApi {
    @POST("/service/v2/index")
    fun fetchMainModel(): Single<NMainModel>

    @GET("/service/v11/startImg")
    fun fetchStartImage(): Single<NAdvertising>

    @GET("/service/v8/niceShop")
    fun fetchNiceShops(
        @Query("p") page: Int,
        @Query("pagesize") pageSize: Int,
        @Query("car_type") carType: String,
    ): Single<NShopList>
}
