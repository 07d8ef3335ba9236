/*
 * Response type whose "data" key holds a GroupPreview, defaulting to an empty one when absent.
 */
package com.cyrivia.client.groupbuy

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NGroupPreview : BaseResponse() {
    @SerializedName("data")
    var data: GroupPreview = GroupPreview()
}
