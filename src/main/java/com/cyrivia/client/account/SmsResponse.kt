/*
 * Gson model holding the title field of an SMS response.
 */
package com.cyrivia.client.account

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SmsResponse {
  @SerializedName("title")
  var title: String = ""
}
