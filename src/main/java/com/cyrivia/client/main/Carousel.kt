package com.cyrivia.client.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 轮播图数据
 */
@Keep
class Carousel {
    /**
     * 图片地址
     */
    @SerializedName("img")
    var imageUrl: String = ""
    /**
     * 点击的类型
     */
    @SerializedName("type")
    var type: String = ""
    /**
     * 点击后的Url
     */
    @SerializedName("action")
    var action: String = ""

}
