/*
 * Declares one callback, onFinish, taking no arguments and returning nothing.
 */
package app.widget

interface DismissListener {
    fun onFinish()
}
