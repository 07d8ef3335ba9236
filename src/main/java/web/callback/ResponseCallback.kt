/*
 * Declares a single-method callback for a page reply, usable as a lambda.
 */
package web.callback

/** Receives the page's reply (JSON text, or null) to a native call. */
fun interface ResponseCallback {
    fun onResponse(data: String?)
}
