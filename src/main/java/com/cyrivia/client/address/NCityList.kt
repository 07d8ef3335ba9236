/*
 * Gson response body whose "data" array becomes the province list, empty by default.
 */
package com.cyrivia.client.address

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.cyrivia.client.api.BaseResponse

@Keep
class NCityList : BaseResponse() {
    @SerializedName("data")
    var provinceList: List<Province> = ArrayList()
}
