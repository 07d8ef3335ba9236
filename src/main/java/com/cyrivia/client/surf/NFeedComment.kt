/*
 * Response envelope whose "data" object holds one FeedComment, which is null unless the JSON
 * supplies it.
 */
package com.cyrivia.client.surf

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NFeedComment : BaseResponse() {

  @SerializedName("data") var feedComment: FeedComment? = null
}
