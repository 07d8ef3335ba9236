/*
 * Observable backed by a private PublishSubject. subscribeActual hands each subscriber to it, and
 * emit, post, publish and d all forward to onNext, so a value given before someone subscribes
 * never reaches them. No completion or error is ever sent.
 */
package app.event

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * An event source that hands each value it is given to whoever subscribes at that moment
 * (a PublishSubject); callers give values under the names emit, post, publish and d.
 */
class ObserverList<T : Any> : Observable<T>() {
    private val subject = PublishSubject.create<T>()

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)

    fun emit(value: T) = subject.onNext(value)

    fun post(value: T) = subject.onNext(value)

    fun publish(value: T) = subject.onNext(value)

    fun d(value: T) = subject.onNext(value)
}
