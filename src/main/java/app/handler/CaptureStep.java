/*
 * Guava AsyncFunction used as a chain step. It never reads its input: step 0 sets
 * CaptureState.locked, any other step value sets checked, and it then finishes at once with null.
 */
package app.handler;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Steps before a picture: step 0 locks 3A for the capture, step 1 records that the check ran.
 */
public final class CaptureStep implements AsyncFunction<Object, Void> {
    public final ImageCaptureUseCase useCase;
    public final ImageCaptureUseCase.CaptureState state;
    public final int step;

    public CaptureStep(ImageCaptureUseCase useCase, ImageCaptureUseCase.CaptureState state, int step) {
        this.useCase = useCase;
        this.state = state;
        this.step = step;
    }

    @Override
    public ListenableFuture<Void> apply(Object input) {
        if (step == 0) {
            state.locked = true;
        } else {
            state.checked = true;
        }
        // Because the returned future is already done, the next transform in the chain can run
        // right away; CaptureCallback clears locked later.
        return Futures.immediateFuture(null);
    }
}
