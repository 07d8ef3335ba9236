/*
 * Adapts an androidx Function so implementers write bindCameraProvider, which apply delegates to
 * unchanged.
 */
package mapping;

import androidx.arch.core.util.Function;

/**
 * A Function whose work runs in bindCameraProvider.
 */
public interface Subscriber<I, O> extends Function<I, O> {
    O bindCameraProvider(I input);

    @Override
    default O apply(I input) {
        return bindCameraProvider(input);
    }
}
