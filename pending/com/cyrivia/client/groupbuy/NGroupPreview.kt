package com.cyrivia.client.groupbuy

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import json.JsonField

@Keep
class NGroupPreview : BaseResponse() {
    /**
     * Defaults to an empty preview, so callers never see null here.
     */
    @JsonField("data")
    var data: GroupPreview = GroupPreview()
}
