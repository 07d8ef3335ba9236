/*
 * Web page share payload that adds JSON-mapped fields to the inherited title and description: a
 * receiveRedPacket flag, img stored as imageUrl, targetUrl and redPacketIds, defaulting to false
 * or empty.
 */
package com.cyrivia.client.share

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ShareWebPageModel : ShareModel() {

    @SerializedName("receiveRedPacket")
    var receiveRedPacket: Boolean = false

    @SerializedName("img")
    var imageUrl: String = ""

    @SerializedName("targetUrl")
    var targetUrl: String = ""


    @SerializedName("redPacketIds")
    var redPacketIds: String = ""

}
