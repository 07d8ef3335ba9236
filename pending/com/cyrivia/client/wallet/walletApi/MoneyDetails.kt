package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import l8.b_2

/**
 * Every property has a default, so a fresh instance stands in for any field the payload leaves
 * out.
 */
@Keep
data class MoneyDetails(

        @b_2("id") var id: String = "",

        @b_2("trans_id") var transId: String = "",

        @b_2("module") var module: String = "",

        @b_2("action") var action: String = "",

        @b_2("remark") var remark: String = "",

        @b_2("money") var money: Int = 0,

        @b_2("status") var status: Int = 0,

        @b_2("create_time") var createTime: Long = 0,

        @b_2("orderSn") var orderSn: String = "",

        @b_2("info") var info: MoneyDetailsInfo = MoneyDetailsInfo()

)
