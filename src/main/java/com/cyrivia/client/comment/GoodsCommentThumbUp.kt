/*
 * Gson-mapped thumb-up data for a goods comment: a count and an action string.
 */
package com.cyrivia.client.comment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GoodsCommentThumbUp {
    @SerializedName("count")
    var count: Long = 0
    @SerializedName("action")
    var action: String = ""
}
