package com.cyrivia.client.api

import androidx.annotation.Keep
import json.JsonField

/**
 * Base for API envelopes; both fields default when the JSON omits them, so a missing errorCode
 * reads as 0.
 */
@Keep
open class BaseResponse(
    @JsonField("errorCode")
    val errorCode: Long = 0,
    @JsonField("errorMsg")
    val errorMsg: String = ""
)
