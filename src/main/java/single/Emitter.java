package single;

import io.reactivex.rxjava3.core.SingleEmitter;

/**
 * The emitter a single.Source gets.
 */
public interface Emitter<T> extends SingleEmitter<T> {
}
