/*
 * Declares a single no-argument onFinish callback for implementers.
 */
package app.widget

interface PayCountDownFinishListener {
    fun onFinish()
}
