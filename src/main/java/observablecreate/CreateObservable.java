/*
 * Wraps the ObservableEmitter of an Observable.create subscription in the app's StreamEmitter
 * type, so StreamSource implementations receive it. Every method passes straight through to the
 * wrapped emitter.
 */
package observablecreate;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Cancellable;

import reactive.StreamEmitter;

/**
 * Observable.create's emitter as the sources see it.
 */
public final class CreateObservable {
    /**
     * Private constructor: the class only nests the Emitter type.
     */
    private CreateObservable() {
    }

    /**
     * Forwards every call to the emitter of the subscription.
     */
    public static final class Emitter<T> implements StreamEmitter<T> {
        /**
         * Public and final, so the underlying emitter stays reachable; its disposal, serialisation
         * and error rules apply as they are, because no call is intercepted.
         */
        public final ObservableEmitter<T> downstream;

        public Emitter(ObservableEmitter<T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void setDisposable(Disposable d) {
            downstream.setDisposable(d);
        }

        @Override
        public void setCancellable(Cancellable c) {
            downstream.setCancellable(c);
        }

        @Override
        public boolean isDisposed() {
            return downstream.isDisposed();
        }

        @Override
        public ObservableEmitter<T> serialize() {
            // Returns the wrapped emitter's serialized form, so the result is a plain
            // ObservableEmitter rather than a StreamEmitter.
            return downstream.serialize();
        }

        @Override
        public boolean tryOnError(Throwable t) {
            return downstream.tryOnError(t);
        }
    }
}
