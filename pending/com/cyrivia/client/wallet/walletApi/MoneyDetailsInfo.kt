package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import l8.b_2

/**
 * Amounts are whole Ints, so any fractional values would not fit these fields.
 */
@Keep
data class MoneyDetailsInfo(

        @b_2("money") var money: Int = 0,

        @b_2("bank_name") var bankName: String = "",

        @b_2("bank_num") var bankNum: String = "",

        @b_2("service_charge") var serviceCharge: Int = 0,

        @b_2("withdraw_ratio") var withdrawRatio: Int = 0,

        @b_2("balance") var balance: Int = 0

)
