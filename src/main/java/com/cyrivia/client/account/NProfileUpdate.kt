/*
 * Defines a response envelope that maps the data key to profileUpdate, a ProfileUpdate that stays
 * null when the key is missing.
 */
package com.cyrivia.client.account

import androidx.annotation.Keep

import com.cyrivia.client.api.BaseResponse

import com.google.gson.annotations.SerializedName

@Keep
class NProfileUpdate : BaseResponse() {
    @SerializedName("data")
    var profileUpdate: ProfileUpdate? = null
}
