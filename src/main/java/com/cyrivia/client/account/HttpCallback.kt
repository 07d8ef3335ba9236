/*
 * Both outcomes are posted to AppGlobals.handler, so they run in a later turn of that handler's
 * loop, after the Single's own callback has returned.
 */
package com.cyrivia.client.account

import app.network.ApiManager
import com.cyrivia.base.AppGlobals
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Single observer for a plain request: the result goes to [onResult], a failure is shown with
 * ApiManager.showError, both on the main thread (callers subscribe without observeOn and touch views).
 */
class HttpCallback<T>(private val onResult: (T) -> Unit) : SingleObserver<T> {

    /**
     * The Disposable is dropped, so the request cannot be cancelled through this observer.
     */
    override fun onSubscribe(d: Disposable) = Unit

    override fun onSuccess(t: T) {
        AppGlobals.handler.post { onResult(t) }
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        AppGlobals.handler.post { ApiManager.showError(e) }
    }
}
