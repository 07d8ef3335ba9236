package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import l8.b_2

/**
 * Every property has a default, so a response missing any key still yields an instance instead of
 * failing construction.
 */
@Keep
data class BillingDetails(
  @field:b_2("id")
  var id: String = "",
  @field:b_2("action")
  var action: String = "",
  @field:b_2("remark")
  var remark: String = "",
  @field:b_2("money")
  var money: Int = 0,
  @field:b_2("status")
  var status: String = "",
  @field:b_2("create_time")
  var create_time: Long= 0,
  ) {
}
