/*
 * Response wrapper that maps the JSON data key onto a nullable ShareWebPageModel, which stays null
 * when nothing is assigned.
 */
package com.cyrivia.client.share

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NShareWebPageModel : BaseResponse() {
    @SerializedName("data")
    var data: ShareWebPageModel? = null
}
