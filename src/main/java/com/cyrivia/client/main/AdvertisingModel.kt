/*
 * Holds one advertisement entry that Gson parses, with every field defaulting to an empty string.
 */
package com.cyrivia.client.main

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 广告实体类
 */
@Keep
class AdvertisingModel {
    /**
     * 图url
     */
    @SerializedName("url")
    var url: String = ""

    /**
     * 宣传页行为类型
     */
    @SerializedName("type")
    var type: String = ""

    /**
     * As with the fields above, this stays empty when the JSON has no such key.
     */
    @SerializedName("action")
    var action: String = ""

    @SerializedName("bgColor")
    var bgColor: String = ""

}
