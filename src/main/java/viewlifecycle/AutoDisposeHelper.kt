/*
 * Completes the stream at the view's first detach, and takeUntil then disposes the source.
 * RxBinding expects detaches to be subscribed on the main thread.
 */
package viewlifecycle

import android.view.View
import com.jakewharton.rxbinding4.view.detaches
import io.reactivex.rxjava3.core.Observable

/**
 * Ties a stream to a view: it completes when the view is detached from its window.
 */
object AutoDisposeHelper {
    @JvmStatic
    fun <T : Any> bindToView(source: Observable<T>, view: View): Observable<T> =
        source.takeUntil(view.detaches())
}
