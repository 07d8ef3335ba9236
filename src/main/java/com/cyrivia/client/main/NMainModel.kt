/*
 * Wraps the home payload in the common BaseResponse envelope, so callers must null-check mainModel
 * before reading its sections.
 */
package com.cyrivia.client.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.cyrivia.client.api.BaseResponse

@Keep
class NMainModel : BaseResponse() {
    /**
     * The server's "data" field holds the home page; null if the field is absent.
     */
    @SerializedName("data")
    var mainModel: MainModel? = null
}
