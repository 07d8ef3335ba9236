package app.reactive

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

// Emits the current value right after the source is subscribed.
abstract class ValueSingle<T> : Observable<T>() {
    abstract fun subscribeSource(observer: Observer<in T>)
    abstract fun produceValue(): T
    override fun subscribeActual(observer: Observer<in T>) {
        // The source is subscribed before the value is produced, so the observer gets the current
        // value only after it is attached to the source.
        subscribeSource(observer)
        val value = produceValue()
        observer.onNext(value)
    }
}
