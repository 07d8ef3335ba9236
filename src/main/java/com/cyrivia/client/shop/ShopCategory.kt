/*
 * Category node read from JSON with id, parent_id and name. Its son list holds child ShopCategory
 * nodes, which form a tree, and the ids default to 0.
 */
package com.cyrivia.client.shop

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ShopCategory {
    @SerializedName("id")
    var id = 0L

    @SerializedName("parent_id")
    var parentId = 0L

    @SerializedName("name")
    var name = ""

    @SerializedName("son")
    var subCategories: List<ShopCategory> = ArrayList()
}
