/*
 * Gson model for one browsed goods entry; both activities treat create_time as seconds and require
 * goods to be non-null.
 */
package com.cyrivia.client.customsurvey

import androidx.annotation.Keep
import com.cyrivia.client.goods.Goods
import com.google.gson.annotations.SerializedName

@Keep
class GoodsBrowseItem {
    @SerializedName("create_time")
    var createTime: Long = 0

    /**
     * nonnull
     */
    @SerializedName("goods")
    var goods: Goods? = null
}
