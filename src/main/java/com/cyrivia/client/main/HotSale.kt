/*
 * Gson model of a hot-sale section: a name, a slogan and an action string, plus the JSON array
 * "goods" mapped to the items list of nested HotSaleItem entries.
 */
package com.cyrivia.client.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 热点
 */
@Keep
class HotSale {
    /**
     * 热销产品名称
     */
    @SerializedName("name")
    var name: String = ""


    /**
     * 热销标语名称
     */
    @SerializedName("slogan")
    var slogan: String = ""

    /**
     * 全部点击
     */
    @SerializedName("action")
    var action: String = ""


    /**
     * 自己的内容
     */
    @SerializedName("goods")
    var items: List<HotSaleItem> = ArrayList()

    @Keep
    class HotSaleItem {
        // Missing JSON keys leave id and count at 0 and imageUrl empty.
        @SerializedName("id")
        var id: Int = 0
        /**
         * 内部企业的图片
         */
        @SerializedName("img")
        var imageUrl: String = ""

        /**
         * 内部企业的点击
         */
        @SerializedName("count")
        var count: Int = 0
    }
}
