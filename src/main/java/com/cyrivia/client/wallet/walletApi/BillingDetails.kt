/*
 * Holds one billing entry with Int money and Long create_time, read through the SerializedName
 * keys.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Absent keys keep the defaults: empty strings and zero.
 */
@Keep
data class BillingDetails(
  @field:SerializedName("id")
  var id: String = "",
  @field:SerializedName("action")
  var action: String = "",
  @field:SerializedName("remark")
  var remark: String = "",
  @field:SerializedName("money")
  var money: Int = 0,
  @field:SerializedName("status")
  var status: String = "",
  @field:SerializedName("create_time")
  var create_time: Long= 0,
  ) {
}
