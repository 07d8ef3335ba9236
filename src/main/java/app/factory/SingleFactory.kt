/*
 * Returns one shared EventListener for every OkHttp call, so all calls report to that same
 * instance.
 */
package app.factory

import okhttp3.Call
import okhttp3.EventListener

class SingleFactory(
    private val delegate: EventListener
) : EventListener.Factory {
    override fun create(call: Call): EventListener {
        return delegate
    }
}
