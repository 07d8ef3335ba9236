/*
 * Gson model of the OSS temporary-credential response. Every field has a non-null default, so a
 * key missing from the JSON leaves "" or 0. A missing statusCode therefore reads as 0, never 200.
 */
package com.cyrivia.client.oss

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.cyrivia.client.api.BaseResponse

/**
 * OSS credentials, sent at the top level of the response (no "data"); StsCredentialProvider
 * accepts them only when statusCode is 200.
 */
@Keep
class STS : BaseResponse() {
    @SerializedName("statusCode")
    var statusCode: Int = 0

    @SerializedName("accessKey")
    var accessKey: String = ""

    @SerializedName("accessSecret")
    var accessSecret: String = ""

    @SerializedName("securityToken")
    var securityToken: String = ""

    /**
     * Kept as the raw string the server sends; nothing here parses it.
     */
    @SerializedName("expiration")
    var expiration: String = ""

    @SerializedName("errorMessage")
    var errorMessage: String = ""
}
