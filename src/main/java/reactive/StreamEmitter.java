package reactive;

import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * The emitter a StreamSource gets.
 */
public interface StreamEmitter<T> extends ObservableEmitter<T> {
}
