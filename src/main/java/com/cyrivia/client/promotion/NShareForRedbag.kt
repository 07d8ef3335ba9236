/*
 * Gson model of the share-reward response: a nested Data holding one flag.
 */
package com.cyrivia.client.promotion

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

/** Response of POST /service/v11/shareForRedbag: whether the share earned a red packet. */
@Keep
class NShareForRedbag : BaseResponse() {
    /**
     * Starts as an empty Data, so a reply without "data" reads as redbagMessage false instead of
     * null.
     */
    @SerializedName("data")
    var data: Data = Data()

    @Keep
    class Data {
        @SerializedName("redbag_message")
        var redbagMessage: Boolean = false
    }
}
