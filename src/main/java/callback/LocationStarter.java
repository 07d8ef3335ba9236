/*
 * Lets a locator feed Single.create: subscribe hands each subscriber's emitter to startLocation,
 * which must signal success or error on it.
 */
package callback;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

/**
 * A Single source that starts locating and emits the located place.
 */
public interface LocationStarter<T> extends SingleOnSubscribe<T> {
    void startLocation(SingleEmitter<T> emitter);

    @Override
    default void subscribe(SingleEmitter<T> emitter) {
        startLocation(emitter);
    }
}
