/*
 * Gson response that wraps a page of UserBrowseLog entries under "data", defaulting to an empty
 * list.
 */
package com.cyrivia.client.customsurvey

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NUserBrowseLogList : BaseResponse() {
    /**
     * nonnull
     */
    @SerializedName("data")
    var userBrowseLogList = mutableListOf<UserBrowseLog>()
}
