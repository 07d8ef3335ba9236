/*
 * Response wrapper whose "data" array Gson maps to HotSearch items; the list starts empty.
 */
package com.cyrivia.client.search

import androidx.annotation.Keep

import com.cyrivia.client.api.BaseResponse

import com.google.gson.annotations.SerializedName

@Keep
class NHotSearch : BaseResponse() {

    @SerializedName("data")
    var data: MutableList<HotSearch> = mutableListOf()

}
