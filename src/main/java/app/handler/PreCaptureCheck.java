/*
 * Callable run by StateChecker. It returns lockedMode when that is set and currentMode()
 * otherwise; for example, a locked mode of 1 with captureMode 0 gives 1.
 */
package app.handler;

import java.util.concurrent.Callable;

/**
 * The pre-capture check: reads the capture mode the picture was locked to.
 */
public final class PreCaptureCheck implements Callable<Object> {
    public final ImageCaptureUseCase useCase;

    public PreCaptureCheck(ImageCaptureUseCase useCase) {
        this.useCase = useCase;
    }

    @Override
    public Object call() {
        Integer mode = useCase.lockedMode.get();
        return mode != null ? mode : useCase.currentMode();
    }
}
