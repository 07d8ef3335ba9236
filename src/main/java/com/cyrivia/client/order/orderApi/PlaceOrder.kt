/*
 * Gson model for the reply to placing an order: status codes and message, signing fields, a prepay
 * id, trade type, an ali_string and a timestamp, all kept as strings.
 */
package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PlaceOrder(@SerializedName("return_code") var return_code: String = "",
                      @SerializedName("return_msg") var return_msg: String = "",
                      @SerializedName("appid") var appid: String = "",
                      @SerializedName("mch_id") var mch_id: String = "",
                      @SerializedName("nonce_str") var nonce_str: String = "",
                      @SerializedName("sign") var sign: String = "",
                      @SerializedName("result_code") var result_code: String = "",
                      @SerializedName("prepay_id") var prepay_id: String = "",
                      @SerializedName("trade_type") var trade_type: String = "",
                      @SerializedName("ali_string") var ali_string: String = "",
                      @SerializedName("timestamp") var timestamp: String = "",
                      @SerializedName("appsign") var appsign: String = "")
