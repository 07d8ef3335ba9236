/*
 * The reply sent to the page: a BridgeError's code and message, plus data and the id of the
 * request it answers.
 */
package com.cyrivia.client.jsbridge

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.web.BridgeError

@Keep
open class BridgeResponse(bridgeError: BridgeError, val data: Any? = null, val responseId: String? = null)
    : BaseResponse(bridgeError.errorCode, bridgeError.errorMsg ?: "")
