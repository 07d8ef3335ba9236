/*
 * Wraps a Single.create emitter so that one object serves as ResultEmitter, ResultSink and
 * single.Emitter at once. Every method forwards to the wrapped SingleEmitter and keeps no state of
 * its own. Termination, disposal and cancellation therefore follow RxJava's own emitter.
 */
package singlecreate;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Cancellable;

import reactive.ResultEmitter;
import reactive.ResultSink;

/**
 * Single.create's emitter as the sources see it (one wrapper for all the source forms).
 */
public final class CreateSingle {
    /**
     * No instances: the class only holds the nested Emitter.
     */
    private CreateSingle() {
    }

    /**
     * Forwards every call to the emitter of the subscription.
     */
    public static class Emitter<T> implements ResultEmitter<T>, ResultSink<T>, single.Emitter<T> {
        public final SingleEmitter<T> downstream;

        public Emitter(SingleEmitter<T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSuccess(T t) {
            // RxJava's emitter drops a success that arrives after the Single has ended or been
            // disposed.
            downstream.onSuccess(t);
        }

        @Override
        public void onError(Throwable t) {
            // A second error, or one after disposal, goes to RxJavaPlugins.onError; tryOnError
            // returns false in that case instead.
            downstream.onError(t);
        }

        @Override
        public void setDisposable(Disposable d) {
            // RxJava disposes any disposable or cancellable set earlier. It disposes this one when
            // the Single ends or is disposed.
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
        public boolean tryOnError(Throwable t) {
            return downstream.tryOnError(t);
        }
    }
}
