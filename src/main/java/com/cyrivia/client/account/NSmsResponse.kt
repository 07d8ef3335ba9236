/*
 * Defines a response envelope whose data key carries an SmsResponse, which stays null when the key
 * is absent.
 */
package com.cyrivia.client.account

import androidx.annotation.Keep

import com.cyrivia.client.api.BaseResponse

import com.google.gson.annotations.SerializedName

@Keep
class NSmsResponse : BaseResponse() {
    @SerializedName("data")
    var data: SmsResponse? = null
}
