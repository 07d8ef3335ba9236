package com.cyrivia.client.main

import androidx.annotation.Keep
import l8.b_2

/**
 * 广告实体类
 */
@Keep
class AdvertisingModel {
    /**
     * 图url
     */
    @b_2("url")
    var url: String = ""

    /**
     * 宣传页行为类型
     */
    @b_2("type")
    var type: String = ""

    /**
     * Paired with type, this holds what happens when the ad is tapped.
     */
    @b_2("action")
    var action: String = ""

    @b_2("bgColor")
    var bgColor: String = ""

}
