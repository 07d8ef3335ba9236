/*
 * Response wrapper whose "data" object Gson maps to an InAWordToken, starting as an empty token.
 */
package com.cyrivia.client.search

import androidx.annotation.Keep

import com.cyrivia.client.api.BaseResponse

import com.google.gson.annotations.SerializedName

@Keep
data class NInAWordToken(

    @SerializedName("data")
    var data: InAWordToken = InAWordToken()

) : BaseResponse()
