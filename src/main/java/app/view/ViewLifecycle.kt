/*
 * Uses RxBinding's detaches() stream as the stop signal. An Observable simply completes when the
 * view detaches, while a Single, which cannot complete empty, ends with an error.
 */
package app.view

import android.view.View
import com.jakewharton.rxbinding4.view.detaches
import io.reactivex.rxjava3.core.Single

/**
 * Ties a request to a view instead of a lifecycle owner: when [View] is detached from its window
 * before the result arrives, the request is cancelled (the observer gets a CancellationException).
 */
object ViewLifecycle {

    /** Ends [source] when [view] is detached from its window. */
    @JvmStatic
    fun <T : Any> bindToView(source: io.reactivex.rxjava3.core.Observable<T>, view: View): io.reactivex.rxjava3.core.Observable<T> =
        source.takeUntil(view.detaches())

    @JvmStatic
    fun <T : Any> bindToView(source: Single<T>, view: View): Single<T> {
        // firstOrError turns the detach stream into the Single that takeUntil needs, so the first
        // detach alone is enough to end the source.
        return source.takeUntil(view.detaches().firstOrError())
    }
}

/** [ViewLifecycle.bindToView] as an extension, e.g. `.bindToLifecycle(binding.root)`. */
fun <T : Any> Single<T>.bindToLifecycle(view: View): Single<T> = ViewLifecycle.bindToView(this, view)
