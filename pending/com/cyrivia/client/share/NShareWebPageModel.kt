package com.cyrivia.client.share

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

@Keep
class NShareWebPageModel : BaseResponse() {
    /**
     * The payload sits under the "data" key and is null when the response omits it.
     */
    @b_2("data")
    var data: ShareWebPageModel? = null
}
