/*
 * Base for API replies; absent keys leave errorCode 0 and errorMsg empty.
 */
package com.cyrivia.client.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class BaseResponse(
    @SerializedName("errorCode")
    val errorCode: Long = 0,
    @SerializedName("errorMsg")
    val errorMsg: String = ""
)
