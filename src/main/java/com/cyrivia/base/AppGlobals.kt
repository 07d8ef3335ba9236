package com.cyrivia.base

import android.content.Context
import android.os.Handler
import com.google.gson.Gson

/**
 * Process-wide mutable values with no synchronization; each stays null or zero (or, for a
 * lateinit one, unset) until assigned elsewhere.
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
    lateinit var gson: Gson
    @JvmStatic
    lateinit var context: Context
    @JvmStatic
    lateinit var handler: Handler
    @JvmStatic
    lateinit var appName: String
    @JvmStatic
    lateinit var packageName: String
    @JvmStatic
    lateinit var settings: Gson
}
