/*
 * Declares a single no-argument onFinish callback with no return value.
 */
package app.widget

interface CountDownListener {
    fun onFinish()
}
