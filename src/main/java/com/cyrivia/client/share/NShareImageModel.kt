/*
 * Response wrapper that maps the JSON data key onto a nullable ShareImageModel, null until set.
 */
package com.cyrivia.client.share

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NShareImageModel : BaseResponse() {
    @SerializedName("data")
    var data: ShareImageModel? = null
}
