package com.cyrivia.client.surf

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

/**
 * Response wrapper carrying a single comment under "data"; the comment is null when it is absent.
 */
@Keep
class NFeedComment : BaseResponse() {

  @b_2("data") var feedComment: FeedComment? = null
}
