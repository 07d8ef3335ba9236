/*
 * Defines a response envelope whose data key carries an IdentityInfo, which stays null if the key
 * is absent.
 */
package com.cyrivia.client.account

import androidx.annotation.Keep

import com.cyrivia.client.api.BaseResponse

import com.google.gson.annotations.SerializedName

@Keep
class NIdentityInfo : BaseResponse() {
    @SerializedName("data")
    var data: IdentityInfo? = null
}
