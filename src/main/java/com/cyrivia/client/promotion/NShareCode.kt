/*
 * Gson wrapper for the share-code response. The invitation sits under "data" and stays null when
 * that key is absent.
 */
package com.cyrivia.client.promotion

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

/** Response of GET /service/v3/shareCode; data is null when the response has none. */
@Keep
class NShareCode : BaseResponse() {
    @SerializedName("data")
    var data: ShareCode? = null
}
