/*
 * A Single that keeps a SingleOnSubscribe and, on each subscription, wraps it in a fresh
 * Single.create and subscribes the observer to that. The source therefore runs once per
 * subscriber.
 */
package emitters;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import singlecreate.CreateSingle;

/**
 * A Single made from a source (Single.create).
 */
public class ResponseBodyHolder<T> extends Single<T> {
    public final SingleOnSubscribe<T> source;

    public ResponseBodyHolder(SingleOnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        // A new Single is made every time, so no emission state is shared between subscribers.
        Single.create(source).subscribe(observer);
    }

    /**
     * The emitter handed to a ResultObserver.
     */
    public static class InnerResultPublisherCallback<T> extends CreateSingle.Emitter<T> {
        public InnerResultPublisherCallback(SingleEmitter<T> downstream) {
            super(downstream);
        }
    }
}
