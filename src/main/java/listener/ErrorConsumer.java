/*
 * Implementers write only handleResult; Rx's accept calls it unchanged, so neither method throws
 * checked exceptions.
 */
package listener;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * An Rx Consumer whose values arrive in handleResult.
 */
public interface ErrorConsumer<T> extends Consumer<T> {
    void handleResult(T value);

    @Override
    default void accept(T value) {
        handleResult(value);
    }
}
