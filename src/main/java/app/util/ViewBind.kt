package app.util

import android.view.View
import com.jakewharton.rxbinding4.view.detaches
import com.trello.rxlifecycle4.RxLifecycle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/** Ties the request to [view]: once the view is detached from its window, the result is dropped. */
fun <T : Any> Single<T>.bind(view: View): Single<T> =
    compose(RxLifecycle.bind<T, Unit>(view.detaches()))

/** Ties the stream to [view]: it ends once the view is detached from its window. */
fun <T : Any> Observable<T>.bind(view: View): Observable<T> =
    compose(RxLifecycle.bind<T, Unit>(view.detaches()))
