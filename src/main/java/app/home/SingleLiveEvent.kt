/*
 * Turns MutableLiveData into a one-shot event channel by pairing a pending flag with a wrapping
 * observer. setValue raises the flag, and the first wrapped observer to see the value clears it
 * atomically and alone receives it.
 */
package app.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-shot events: each [call] is delivered once, to one active observer, and is
 * not replayed to observers that subscribe later.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /** Posts [value] as the next event; call on the main thread. */
    fun call(value: T?) {
        setValue(value)
    }
}
