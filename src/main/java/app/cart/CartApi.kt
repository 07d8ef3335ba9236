/*
 * Declares the Retrofit endpoints of the cart and installation-info screens. Each call returns an
 * RxJava Single that callers schedule and subscribe to themselves. Form-encoded POSTs send their
 * arguments as the named form fields, and the GET calls send none.
 */
package app.cart

import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.cart.NCartCount
import com.cyrivia.client.cart.NCartItemCount
import com.cyrivia.client.cart.NCartList
import com.cyrivia.client.cart.NInstallationInfo
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface CartApi {

    @GET("/service/v3/shopCartList")
    fun getShopCartList(): Single<NCartList>

    /**
     * CartRepository.addToCartRequest is the caller that fills these fields. It maps the
     * BaseResponse through ResponseMapper before anyone receives it.
     */
    @FormUrlEncoded
    @POST("/service/v3/shopCartAdd")
    fun addToCart(
        @Field("sku_id") skuId: Long,
        @Field("number") number: Int,
        @Field("special_topic_id") specialTopicId: Long,
        @Field("skill_goods_sku_id") skillId: Long
    ): Single<BaseResponse>

    /**
     * This POST carries no body fields. DefaultInfoObserver reads its installationInfo to decide
     * between an empty row and a filled row.
     */
    @POST("/service/v4/getDefaultNameAndMobile")
    fun fetchDefaultInfo(): Single<NInstallationInfo>

    @FormUrlEncoded
    @POST("/service/v4/setDefaultNameAndMobile")
    fun setDefaultInfo(
        @Field("name") name: String,
        @Field("mobile") mobile: String
    ): Single<BaseResponse>

    @FormUrlEncoded
    @POST("/service/v3/shopCartDel")
    fun deleteCart(@Field("cart_id") cartId: String): Single<BaseResponse>

    @FormUrlEncoded
    @POST("/service/v8/shopCartChangeSku")
    fun changeSku(
        @Field("id") id: Long,
        @Field("sku_id") skuId: Long
    ): Single<BaseResponse>

    /**
     * The reply carries the item's new count. CartCountObserver and CartCountToastObserver write
     * that count into the cart view model.
     */
    @FormUrlEncoded
    @POST("/service/v3/shopCartNumberChange")
    fun changeCartNumber(
        @Field("cart_id") cartId: Long,
        @Field("action") action: String
    ): Single<NCartItemCount>

    @GET("/service/v5/carcount")
    fun getCount(): Single<NCartCount>
}
