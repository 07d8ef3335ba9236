package com.cyrivia.base

import okhttp3.OkHttpClient

/**
 * Holds one shared client; unset until assigned, with no synchronization.
 */
object ServiceHolder {
    lateinit var client: OkHttpClient
}
