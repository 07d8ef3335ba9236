package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep
import json.JsonField

/**
 * Payment order reply; every field defaults to an empty string so a missing JSON key yields ""
 * rather than null.
 */
@Keep
data class PlaceOrder(@JsonField("return_code") var return_code: String = "",
                      @JsonField("return_msg") var return_msg: String = "",
                      @JsonField("appid") var appid: String = "",
                      @JsonField("mch_id") var mch_id: String = "",
                      @JsonField("nonce_str") var nonce_str: String = "",
                      @JsonField("sign") var sign: String = "",
                      @JsonField("result_code") var result_code: String = "",
                      @JsonField("prepay_id") var prepay_id: String = "",
                      @JsonField("trade_type") var trade_type: String = "",
                      @JsonField("ali_string") var ali_string: String = "",
                      @JsonField("timestamp") var timestamp: String = "",
                      @JsonField("appsign") var appsign: String = "")
