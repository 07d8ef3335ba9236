/*
 * Carries a bridge result as a numeric code with an optional message, offering shared constants
 * for common outcomes and a factory that converts exceptions.
 */
package com.cyrivia.client.web

import androidx.annotation.Keep

import app.network.ApiException

@Keep
class BridgeError(val errorCode: Long, val errorMsg: String? = null) {
    companion object {
        /**
         * Code assigned to any throwable that is not an ApiException.
         */
        private const val UNKNOWN_CODE = 0xFFFFFFFFL
        @JvmField
        val Ok = BridgeError(0L, "成功")
        private val Fail = BridgeError(1L, "失败")
        @JvmField
        val Timeout = BridgeError(2L, "超时")
        @JvmField
        internal val MalFormedData = BridgeError(0x1000L, "数据格式错误")
        @JvmField
        internal val SKUInvalid = BridgeError(0x2000L, "SKU不合法")

        @JvmStatic
        fun fromThrowable(e: Throwable): BridgeError {
            // An ApiException keeps its own code and message, so callers receive that error
            // unchanged.
            if (e is ApiException) {
                return BridgeError(e.errorCode, e.errorMsg)
            }
            // Any other throwable: unknown code with the throwable's message
            return BridgeError(UNKNOWN_CODE, e.message)
        }
    }
}
