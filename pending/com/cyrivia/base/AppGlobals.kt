package com.cyrivia.base

import android.content.Context
import android.os.Handler
import json.JsonParser

/**
 * Process-wide mutable values with no synchronization; each stays null or zero until assigned
 * elsewhere.
 */
object AppGlobals {
    @JvmStatic
    var appId: String? = null
    @JvmStatic
    var channel: String? = null
    @JvmStatic
    var versionName: String? = null
    @JvmStatic
    var versionCode: Int = 0
    @JvmStatic
    var deviceId: String? = null
    @JvmStatic
    var settings: JsonParser? = null
    @JvmStatic
    var appContext: Context? = null
    @JvmStatic
    var mainHandler: Handler? = null
}
