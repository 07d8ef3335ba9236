/*
 * Adapts a plain result handler to Rx: accept forwards every value to dispatchResult unchanged.
 */
package callbacks;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * An Rx Consumer whose values arrive in dispatchResult.
 */
public interface ResultConsumer<T> extends Consumer<T> {
    void dispatchResult(T value);

    @Override
    default void accept(T value) {
        dispatchResult(value);
    }
}
