/*
 * Reply wrapping SystemInfo; reading data before Gson sets it throws
 * UninitializedPropertyAccessException.
 */
package com.cyrivia.client.api.system

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NSystemInfo : BaseResponse() {

    @SerializedName("data")
    lateinit var data: SystemInfo
}
