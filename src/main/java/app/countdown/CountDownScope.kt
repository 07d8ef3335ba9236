/*
 * Ties a fresh MainScope to a lifecycle: an observer cancels the scope on ON_DESTROY and then
 * removes itself, so every coroutine launched in it stops with the owner.
 */
package app.countdown

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/** A main-thread coroutine scope that is cancelled when [owner] is destroyed. */
object CountDownScope {

    fun of(owner: LifecycleOwner): CoroutineScope {
        val scope = MainScope()
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Every call to of adds its own observer; removing it drops the lifecycle's
                    // reference to it and to the scope.
                    source.lifecycle.removeObserver(this)
                    scope.cancel()
                }
            }
        })
        return scope
    }
}
