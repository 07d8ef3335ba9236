package com.cyrivia.client.share

import androidx.annotation.Keep
import l8.b_2

@Keep
class ShareWebPageModel : ShareModel() {

    /**
     * Missing fields keep these defaults: false here, and empty strings below.
     */
    @b_2("receiveRedPacket")
    var receiveRedPacket: Boolean = false

    @b_2("img")
    var imageUrl: String = ""

    @b_2("targetUrl")
    var targetUrl: String = ""


    /**
     * The ids arrive as one String rather than a list, so any splitting happens in the code that
     * reads it.
     */
    @b_2("redPacketIds")
    var redPacketIds: String = ""

}
