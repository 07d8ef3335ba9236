package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import l8.b_2

/**
 * Field names come from the b_2 wire keys, so renaming a property is safe but changing a key
 * string breaks parsing. Defaults fill absent keys.
 */
@Keep
data class BillRecord(
  @field:b_2("id")
  var id: String = "",
  @field:b_2("money")
  var money: Int=0,
  @field:b_2("action")
  var action: String = "",
  @field:b_2("create_time")
  var create_time: Long=0,
  @field:b_2("trans_id")
  var trans_id: String = "",
  @field:b_2("title")
  var title: String = "",
  @field:b_2("icon")
  var icon: String = "",
@field:b_2("is_lock")
var isLock:Int=0
 ) {

}
