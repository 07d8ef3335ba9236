/*
 * Response envelope that carries a list of Feed posts under the "data" key.
 */
package com.cyrivia.client.surf

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NFeedList : BaseResponse() {

  @SerializedName("data")
  var feeds = mutableListOf<Feed>()
}
