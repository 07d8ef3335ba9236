package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Field names come from the SerializedName wire keys, so renaming a property is safe but changing a key
 * string breaks parsing. Defaults fill absent keys.
 */
@Keep
data class BillRecord(
  @field:SerializedName("id")
  var id: String = "",
  @field:SerializedName("money")
  var money: Int=0,
  @field:SerializedName("action")
  var action: String = "",
  @field:SerializedName("create_time")
  var create_time: Long=0,
  @field:SerializedName("trans_id")
  var trans_id: String = "",
  @field:SerializedName("title")
  var title: String = "",
  @field:SerializedName("icon")
  var icon: String = "",
@field:SerializedName("is_lock")
var isLock:Int=0
 ) {

}
