package reactive;

import io.reactivex.rxjava3.core.SingleEmitter;

/**
 * The emitter a ResultObserver gets.
 */
public interface ResultSink<T> extends SingleEmitter<T> {
}
