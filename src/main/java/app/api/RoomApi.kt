/*
 * Declares two form-encoded POSTs for a call room. Each sends only room_id and returns the
 * server's base response as a single-value stream: one when the call is answered, the other when a
 * room closes unanswered.
 */
package app.api

import app.network.ApiManager
import com.cyrivia.client.api.BaseResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Voice-call room bookkeeping on the server. The paths are not confirmed by a server reference.
 */
interface RoomApi {
    /**
     * Records the time the call was answered.
     */
    @FormUrlEncoded
    @POST("/service/v6/roomEnterTime")
    fun enterTime(@Field("room_id") roomId: Int): Single<BaseResponse>

    /**
     * Closes a room whose call was never answered.
     */
    @FormUrlEncoded
    @POST("/service/v6/roomClose")
    fun closeRoom(@Field("room_id") roomId: Int): Single<BaseResponse>

    companion object {
        // The getter reads ApiManager.roomApi on every access instead of keeping a copy, and
        // @JvmStatic lets Java call it as a static method.
        @JvmStatic
        val service: RoomApi
            get() = ApiManager.roomApi
    }
}
