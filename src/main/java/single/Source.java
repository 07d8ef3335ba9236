/*
 * Adapts RxJava's SingleOnSubscribe to this package's Emitter. Single.create calls the default
 * method, which wraps the RxJava emitter in creation.Observable.Emitter and passes it to the
 * one-argument subscribe that implementers write.
 */
package single;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import creation.Observable;

/**
 * A Single source (Single.create) whose work runs in subscribe(Emitter).
 */
public interface Source<T> extends SingleOnSubscribe<T> {
    void subscribe(Emitter<T> emitter);

    @Override
    default void subscribe(SingleEmitter<T> emitter) {
        subscribe(new Observable.Emitter<>(emitter));
    }
}
