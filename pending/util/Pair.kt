/*
 * Bundles a possibly null request with a possibly null response.
 */
package util

import net.HttpRequest
import net.HttpResponse

class Pair(
    val first: HttpRequest?,
    val second: HttpResponse?
)
