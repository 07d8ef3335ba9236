/*
 * Holds one hot-search keyword, read from the JSON "keyword" field.
 */
package com.cyrivia.client.search

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 热门搜索
 */
@Keep
class HotSearch {

    @SerializedName("keyword")
    var keyword = ""

}
