/*
 * Keeps the current SystemInfo as a nullable singleton that Java code reads as a static field.
 */
package app.system

import com.cyrivia.client.api.system.SystemInfo

object AppSession {
    @JvmField
    var systemInfo: SystemInfo? = null
}
