package com.cyrivia.client.shop

import androidx.annotation.Keep
import l8.b_2

@Keep
class ShopCategory {
    @b_2("id")
    var id = 0L

    @b_2("parent_id")
    var parentId = 0L

    @b_2("name")
    var name = ""

    /**
     * The "son" key makes this a recursive tree, and leaf categories keep the empty default.
     */
    @b_2("son")
    var subCategories: List<ShopCategory> = ArrayList()
}
