/*
 * Gathers Disposables in a CompositeDisposable and disposes them all when release is called.
 */
package resource

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Collects a screen's subscriptions so they end together: BaseFragment releases it in onDestroy.
 * [kind] is the shipped build's variant number (0 for BaseFragment's holder).
 */
class ResourceHolder(val kind: Int) {

    private val disposables = CompositeDisposable()

    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun release() {
        // clear rather than dispose, so the holder stays usable: a Disposable added after release
        // is kept and not disposed at once.
        disposables.clear()
    }
}
