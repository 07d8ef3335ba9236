package com.cyrivia.client.customsurvey

import androidx.annotation.Keep
import com.cyrivia.client.redbag.RedBag
import json.JsonField

@Keep
class UserBrowseLog {
    /**
     * An id above 0 marks a real log; 0 or below marks the jump row in CustomSurveyActivity.
     */
    @JsonField("id")
    var id = 0L

    @JsonField("user_info")
    var userInfo: UserInfo? = null

    /**
     * Nullable in the model, but both activities require a location and throw on null.
     */
    @JsonField("user_location")
    var userLocation: UserLocation? = null

    @JsonField("tags")
    var tags = ""

    @JsonField("goods_list")
    var goodsBrowseList = mutableListOf<GoodsBrowseItem>()

    @JsonField("redbag_list")
    var redBags = mutableListOf<RedBag>()
    
    companion object {
        // Has id -1, so CustomSurveyActivity shows it as the jump row and not as a log.
        val INVALID_BROWSE_LOG = UserBrowseLog().apply {
            id = -1L
        }
    }
}
