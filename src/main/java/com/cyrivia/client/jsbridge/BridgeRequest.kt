/*
 * The JSON-serialized request object the page receives from callHandler.
 */
package com.cyrivia.client.jsbridge

import androidx.annotation.Keep

@Keep
class BridgeRequest(val handlerName: String, var data: Any? = null, var callbackId: String? = null)
