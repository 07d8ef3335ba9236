package com.cyrivia.client.surf

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import l8.b_2

/**
 * Response wrapper for a page of feeds; it defaults to empty when "data" is absent.
 */
@Keep
class NFeedList : BaseResponse() {

  @b_2("data")
  var feeds = mutableListOf<Feed>()
}
