package app.address

import com.cyrivia.client.address.NAddressList
import com.cyrivia.client.api.BaseResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Each call returns a Single wrapping the typed response; the write calls post their fields as a
 * form, with the id sent as its own field.
 */
interface AddressApi {
    @GET("/service/v1/addressList")
    fun listAddresses(): Single<NAddressList>

    @FormUrlEncoded
    @POST("/service/v1/addressAdd")
    fun addAddress(@FieldMap body: Map<String, @JvmSuppressWildcards Any>): Single<BaseResponse>

    @FormUrlEncoded
    @POST("/service/v1/addressRemove")
    fun removeAddress(@Field("id") id: Int): Single<BaseResponse>

    /**
     * The id goes as a separate field beside the body map, so the map should not also carry an id.
     */
    @FormUrlEncoded
    @POST("/service/v1/addressUpdate")
    fun updateAddress(@Field("id") id: Int, @FieldMap body: Map<String, @JvmSuppressWildcards Any>): Single<BaseResponse>
}
