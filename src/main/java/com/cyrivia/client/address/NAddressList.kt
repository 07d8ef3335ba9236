/*
 * Gson response body whose "data" array is read into a list of Address records, empty by default.
 */
package com.cyrivia.client.address

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.cyrivia.client.api.BaseResponse

@Keep
class NAddressList : BaseResponse() {
    @SerializedName("data")
    var addressList: List<Address> = ArrayList()
}
