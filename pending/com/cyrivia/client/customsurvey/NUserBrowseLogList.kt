package com.cyrivia.client.customsurvey

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import json.JsonField

/**
 * The response's "data" array of logs; it defaults to an empty list, never null.
 */
@Keep
class NUserBrowseLogList : BaseResponse() {
    /**
     * nonnull
     */
    @JsonField("data")
    var userBrowseLogList = mutableListOf<UserBrowseLog>()
}
