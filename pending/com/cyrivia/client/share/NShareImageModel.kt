package com.cyrivia.client.share

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

@Keep
class NShareImageModel : BaseResponse() {
    /**
     * The payload sits under the "data" key; it stays null when the response carries no such
     * field.
     */
    @b_2("data")
    var data: ShareImageModel? = null
}
