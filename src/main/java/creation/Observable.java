/*
 * A named subclass of ResponseBodyHolder: subscribing runs the given SingleOnSubscribe through
 * Single.create. Emitter is just CreateSingle.Emitter built over a downstream SingleEmitter.
 */
package creation;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import emitters.ResponseBodyHolder;
import singlecreate.CreateSingle;

/**
 * A Single made from a source (Single.create).
 */
public class Observable<T> extends ResponseBodyHolder<T> {
    public Observable(SingleOnSubscribe<T> source) {
        super(source);
    }

    /**
     * The emitter handed to a single.Source.
     */
    public static class Emitter<T> extends CreateSingle.Emitter<T> {
        public Emitter(SingleEmitter<T> downstream) {
            super(downstream);
        }
    }
}
