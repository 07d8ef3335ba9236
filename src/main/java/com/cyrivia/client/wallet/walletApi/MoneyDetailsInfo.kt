/*
 * Holds the nested info object of a MoneyDetails, which Gson reads with each property tied to its
 * JSON key.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The defaults let Gson build it without arguments, so absent keys stay zero or empty.
 */
@Keep
data class MoneyDetailsInfo(

        @SerializedName("money") var money: Int = 0,

        @SerializedName("bank_name") var bankName: String = "",

        @SerializedName("bank_num") var bankNum: String = "",

        @SerializedName("service_charge") var serviceCharge: Int = 0,

        @SerializedName("withdraw_ratio") var withdrawRatio: Int = 0,

        @SerializedName("balance") var balance: Int = 0

)
