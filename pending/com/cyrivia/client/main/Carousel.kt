package com.cyrivia.client.main

import androidx.annotation.Keep
import l8.b_2

/**
 * 轮播图数据
 */
@Keep
class Carousel {
    /**
     * 图片地址
     */
    @b_2("img")
    var imageUrl: String = ""
    /**
     * 点击的类型
     */
    @b_2("type")
    var type: String = ""
    /**
     * 点击后的Url
     */
    @b_2("action")
    var action: String = ""

}
