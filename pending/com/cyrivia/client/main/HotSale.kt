package com.cyrivia.client.main

import androidx.annotation.Keep
import l8.b_2

/**
 * 热点
 */
@Keep
class HotSale {
    /**
     * 热销产品名称
     */
    @b_2("name")
    var name: String = ""


    /**
     * 热销标语名称
     */
    @b_2("slogan")
    var slogan: String = ""

    /**
     * 全部点击
     */
    @b_2("action")
    var action: String = ""


    /**
     * 自己的内容
     */
    @b_2("goods")
    var items: List<HotSaleItem> = ArrayList()

    /**
     * Each entry in the hot-sale goods list; id and count default to 0 when absent.
     */
    @Keep
    class HotSaleItem {
        @b_2("id")
        var id: Int = 0
        /**
         * 内部企业的图片
         */
        @b_2("img")
        var imageUrl: String = ""

        /**
         * 内部企业的点击
         */
        @b_2("count")
        var count: Int = 0
    }
}
