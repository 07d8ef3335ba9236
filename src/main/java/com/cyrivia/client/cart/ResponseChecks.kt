/*
 * Turns a failed API response into an ApiException, so that on success a chain continues with the
 * same response.
 */
package com.cyrivia.client.cart

import app.network.ApiException
import com.cyrivia.client.api.BaseResponse

/** Returns the response, or throws its error when errorCode is not 0. */
fun <T : BaseResponse> T.checkSuccess(): T {
    if (errorCode != 0L) {
        throw ApiException(errorCode, errorMsg)
    }
    return this
}
