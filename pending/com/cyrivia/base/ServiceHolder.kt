package com.cyrivia.base

import net.ServiceClient

/**
 * Holds one shared client; null until assigned, with no synchronization.
 */
object ServiceHolder {
    var service: ServiceClient? = null
}
