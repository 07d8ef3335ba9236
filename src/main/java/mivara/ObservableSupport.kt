/*
 * Guards subscriptions that must start on the main thread, reporting a wrong thread through the
 * observer instead of throwing.
 */
package mivara

import android.os.Looper
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/** Checks for Observables that install view listeners. */
object ObservableSupport {

    /**
     * True on the main thread. Elsewhere the observer gets a disposed subscription and an
     * IllegalStateException, and false is returned.
     */
    @JvmStatic
    fun isSubscribable(observer: Observer<*>): Boolean {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The Observable contract needs onSubscribe before onError, so an already-disposed
            // Disposable is handed over first.
            observer.onSubscribe(Disposable.empty())
            observer.onError(
                IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name)
            )
            return false
        }
        return true
    }
}
