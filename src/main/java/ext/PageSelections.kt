/*
 * Turns a ViewPager's page selections into an Observable. Subscribing on the main thread registers
 * a page-change listener that is also the subscription's Disposable. It emits the current item at
 * once, then each selected page, until disposal removes the listener.
 */
@file:JvmName("PageSelections")

package ext

import android.os.Looper
import androidx.viewpager.widget.ViewPager
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The pager's current item on subscribe, then every selected page. Subscribe on the main thread.
 */
fun ViewPager.pageSelections(): Observable<Int> = PageSelectionsObservable(this)

private class PageSelectionsObservable(private val view: ViewPager) : Observable<Int>() {
    override fun subscribeActual(observer: Observer<in Int>) {
        // Off the main thread the observer still gets onSubscribe before onError, as the
        // Observable contract requires, and no listener is added.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onSubscribe(Disposable.empty())
            observer.onError(IllegalStateException("Expected to be called on the main thread"))
            return
        }
        val listener = Listener(view, observer)
        // onSubscribe comes before any onNext, including the initial current item, as the contract
        // requires.
        observer.onSubscribe(listener)
        view.addOnPageChangeListener(listener)
        observer.onNext(view.currentItem)
    }

    private class Listener(private val view: ViewPager, private val observer: Observer<in Int>) :
        MainThreadDisposable(), ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            // Drops selections that arrive after disposal but before onDispose has removed the
            // listener on the main thread.
            if (!isDisposed) observer.onNext(position)
        }

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onDispose() {
            view.removeOnPageChangeListener(this)
        }
    }
}
