package com.cyrivia.client.surf

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

/**
 * Response wrapper for a page of comments; it defaults to empty when "data" is absent.
 */
@Keep
class NFeedCommentList : BaseResponse() {

  @b_2("data")
  var commentList = mutableListOf<FeedComment>()
}
