/*
 * Guava callback for the result of a capture chain. Both outcomes first run release, which clears
 * CaptureState.locked and sets lockedMode back to null so PreCaptureCheck falls back to the
 * current mode. Only a failure then hands the throwable to the completer; a success leaves the
 * completer untouched.
 */
package app.handler;

import com.google.common.util.concurrent.FutureCallback;

import concurrent.CameraCaptureHost;

/**
 * Ends a picture request: the locked mode and 3A lock are released; a failure fails the
 * completer (a success leaves it to the image listener).
 */
public final class CaptureCallback implements FutureCallback<Object> {
    public final ImageCaptureUseCase useCase;
    public final ImageCaptureUseCase.CaptureState state;
    public final CameraCaptureHost.CaptureCompleter completer;

    public CaptureCallback(ImageCaptureUseCase useCase, ImageCaptureUseCase.CaptureState state, CameraCaptureHost.CaptureCompleter completer) {
        this.useCase = useCase;
        this.state = state;
        this.completer = completer;
    }

    @Override
    public void onSuccess(Object result) {
        release();
    }

    @Override
    public void onFailure(Throwable t) {
        release();
        // Release runs first, so the mode is already unlocked when the failure reaches the
        // completer.
        completer.setException(t);
    }

    private void release() {
        state.locked = false;
        useCase.lockedMode.set(null);
    }
}
