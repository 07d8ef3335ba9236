/*
 * Declares the Retrofit call that asks the server to open a call room. Each of the five parameters
 * becomes one field of a URL-encoded POST, and the room info comes back as a single-value Rx
 * stream.
 */
package api

import app.network.ApiManager
import com.cyrivia.client.trtc.trtcApi.NRoomInfo
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Starts voice calls. The path and field names are not confirmed by a server reference.
 */
interface TrtcApi {
    /**
     * Opens a room for a call: [callType] is the usage of the call screen (1 about a vehicle,
     * 2 about a service order), [targetId] the vehicle, [shopId] the shop called, [serviceId] the
     * service order and [source] where the call was started.
     */
    @FormUrlEncoded
    @POST("/service/v6/createCall")
    fun createCall(
        @Field("call_type") callType: Int,
        @Field("target_id") targetId: Long,
        @Field("shop_id") shopId: String,
        @Field("service_id") serviceId: String,
        @Field("source") source: String
    ): Single<NRoomInfo>

    companion object {
        // @JvmField exposes service to Java as a static field. Its value is read from ApiManager
        // once, when the companion is first initialised, and then kept.
        @JvmField
        val service: TrtcApi = ApiManager.trtcApi
    }
}
