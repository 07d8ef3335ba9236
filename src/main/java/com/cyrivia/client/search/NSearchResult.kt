/*
 * Response wrapper whose "data" array Gson maps to SearchResult entries; the list starts empty.
 */
package com.cyrivia.client.search

import androidx.annotation.Keep

import com.cyrivia.client.api.BaseResponse

import com.google.gson.annotations.SerializedName

@Keep
class NSearchResult: BaseResponse() {

    @SerializedName("data")
    var data: MutableList<SearchResult> = mutableListOf()

}
