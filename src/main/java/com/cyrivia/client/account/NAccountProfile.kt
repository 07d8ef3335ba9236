/*
 * Defines a response envelope extending BaseResponse. Its data key carries an AccountProfile,
 * which stays null when the key is absent.
 */
package com.cyrivia.client.account

import androidx.annotation.Keep

import com.cyrivia.client.api.BaseResponse

import com.google.gson.annotations.SerializedName

@Keep
class NAccountProfile : BaseResponse() {
    @SerializedName("data")
    var data: AccountProfile? = null
}
