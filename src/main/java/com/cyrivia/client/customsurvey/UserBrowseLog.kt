/*
 * Gson model for one user browse log, with its user, location, tags, browsed goods and red bags.
 * An id of zero or less makes CustomSurveyActivity draw the jump row instead of a card.
 */
package com.cyrivia.client.customsurvey

import androidx.annotation.Keep
import com.cyrivia.client.redbag.RedBag
import com.google.gson.annotations.SerializedName

@Keep
class UserBrowseLog {
    @SerializedName("id")
    var id = 0L

    @SerializedName("user_info")
    var userInfo: UserInfo? = null

    @SerializedName("user_location")
    var userLocation: UserLocation? = null

    @SerializedName("tags")
    var tags = ""

    @SerializedName("goods_list")
    var goodsBrowseList = mutableListOf<GoodsBrowseItem>()

    @SerializedName("redbag_list")
    var redBags = mutableListOf<RedBag>()
    
    companion object {
        // Shared sentinel with id -1; the unmarked list shows it as the jump row.
        val INVALID_BROWSE_LOG = UserBrowseLog().apply {
            id = -1L
        }
    }
}
