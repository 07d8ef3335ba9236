package reactive;

import io.reactivex.rxjava3.core.SingleEmitter;

/**
 * The emitter a ResultSource gets.
 */
public interface ResultEmitter<T> extends SingleEmitter<T> {
}
