/*
 * Gson response that carries visit tag strings under "data", defaulting to an empty list.
 */
package com.cyrivia.client.customsurvey

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NVisitTagList : BaseResponse() {
    /**
     * non null
     */
    @SerializedName("data")
    var tagList = mutableListOf<String>()
}
