/*
 * Holds one money record that Gson fills from JSON, binding each property to its key and nesting
 * further details in a MoneyDetailsInfo.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so a no-argument constructor exists and keys missing from the JSON
 * leave empty strings, zeros or an empty info object.
 */
@Keep
data class MoneyDetails(

        @SerializedName("id") var id: String = "",

        @SerializedName("trans_id") var transId: String = "",

        @SerializedName("module") var module: String = "",

        @SerializedName("action") var action: String = "",

        @SerializedName("remark") var remark: String = "",

        @SerializedName("money") var money: Int = 0,

        @SerializedName("status") var status: Int = 0,

        @SerializedName("create_time") var createTime: Long = 0,

        @SerializedName("orderSn") var orderSn: String = "",

        @SerializedName("info") var info: MoneyDetailsInfo = MoneyDetailsInfo()

)
