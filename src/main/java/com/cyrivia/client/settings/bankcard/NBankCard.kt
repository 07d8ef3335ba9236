/*
 * Gson reads the response's "data" array into bankCards, which starts as an empty list.
 */
package com.cyrivia.client.settings.bankcard

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

@Keep
class NBankCard : BaseResponse() {
    @SerializedName("data")
    var bankCards:MutableList<BankCard> = mutableListOf()
}
