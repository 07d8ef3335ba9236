/*
 * Adds one Gson-mapped data field to BaseResponse; the no-argument constructor sets its default,
 * so a missing key keeps it.
 */
package com.cyrivia.client.main

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

/** The splash advertisement under "data"; an absent one reads as an empty AdvertisingModel. */
@Keep
class NAdvertising : BaseResponse() {
    @SerializedName("data")
    var advertisingModel: AdvertisingModel = AdvertisingModel()
}
