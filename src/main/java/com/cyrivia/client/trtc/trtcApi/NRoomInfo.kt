/*
 * Gson target for the reply to placing a voice call. data starts as an empty RoomInfo, so a reply
 * without it still gives a non-null object whose ids and waitSecond are 0 and whose strings are
 * empty.
 */
package com.cyrivia.client.trtc.trtcApi

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Response of a new voice call: the TRTC room to enter and how long to ring.
 */
@Keep
class NRoomInfo : BaseResponse() {
    @SerializedName("data")
    var data: RoomInfo = RoomInfo()

    @Keep
    class RoomInfo {
        /** TRTC SDKAppID. */
        @SerializedName("app_id")
        var appId: Int = 0

        @SerializedName("user_id")
        var userId: String = ""

        /** Signature the server issued for userId. */
        @SerializedName("user_sig")
        var userSig: String = ""

        @SerializedName("room_id")
        var roomId: Int = 0

        /** Seconds to ring before the call is given up. */
        @SerializedName("wait_second")
        var waitSecond: Int = 0
    }
}
