package com.cyrivia.client.settings.bankcard

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import json.JsonField

@Keep
class NBankCard : BaseResponse() {
    /**
     * An absent or empty list leaves this as an empty list, never null.
     */
    @JsonField("data")
    var bankCards:MutableList<BankCard> = mutableListOf()
}
