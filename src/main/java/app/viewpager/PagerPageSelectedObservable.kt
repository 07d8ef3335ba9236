/*
 * Turns a ViewPager's page selections into a stream of page indices. produceValue reports the
 * current item. subscribeSource registers a listener that also serves as the subscriber's
 * Disposable. Disposing it removes the listener on the main thread.
 */
package app.viewpager

import androidx.viewpager.widget.ViewPager
import app.reactive.ValueSingle
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.android.MainThreadDisposable

class PagerPageSelectedObservable(private val viewPager: ViewPager) : ValueSingle<Int>() {
    override fun produceValue() = viewPager.currentItem

    override fun subscribeSource(observer: Observer<in Int>) {
        val listener = PageChangeListener(viewPager, observer)
        // The observer gets the disposable before the listener is added, so it can dispose before
        // any page event reaches it.
        observer.onSubscribe(listener)
        viewPager.addOnPageChangeListener(listener)
    }

    class PageChangeListener(
        private val viewPager: ViewPager,
        private val observer: Observer<in Int>
    ) : MainThreadDisposable(), ViewPager.OnPageChangeListener {
        override fun onDispose() {
            viewPager.removeOnPageChangeListener(this)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // Removal after dispose may be posted to the main thread, so this check stops
            // selections that arrive in that gap from being emitted.
            if (!isDisposed()) {
                observer.onNext(position)
            }
        }
    }
}
