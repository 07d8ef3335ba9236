/*
 * Holds the state that the steps of a still capture share. lockedMode overrides captureMode until
 * CaptureCallback resets it. StateChecker runs each check on this instance's single-thread
 * executor, so checks run one at a time in the order they were submitted. TIMEOUT_SCHEDULER is
 * static, so every instance shares one timer thread.
 */
package app.handler;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Still-capture use case: the reader that receives the pictures, the capture mode and the
 * executor the capture steps run on (CallbackHandler type 0 takes a picture with it).
 */
public class ImageCaptureUseCase {
    /**
     * 0 maximizes quality, 1 minimizes latency.
     */
    public int captureMode;
    /**
     * The mode locked for the capture in progress; null when none is locked.
     */
    public final AtomicReference<Integer> lockedMode = new AtomicReference<>(null);
    public boolean alwaysPreCapture;
    public SafeCloseImageReader imageReader;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final StateChecker stateChecker = new StateChecker();
    /**
     * Ends pre-capture checks that take longer than their timeout.
     */
    public static final java.util.concurrent.ScheduledExecutorService TIMEOUT_SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    /**
     * Returns captureMode as it is; PreCaptureCheck uses it when no mode is locked.
     */
    public int currentMode() {
        return captureMode;
    }

    /**
     * Runs a pre-capture check on the capture executor.
     */
    public final class StateChecker {
        public ListenableFuture<Object> check(Callable<Object> check, long timeoutMs, Object defaultValue) {
            // Queued on the single capture thread, this check runs only after any earlier check
            // has finished.
            ListenableFuture<Object> future = Futures.submit(check, executor);
            // A timeout of zero or less means no limit, and the plain future is returned.
            if (timeoutMs <= 0) {
                return future;
            }
            // On timeout, withTimeout cancels the check and fails with TimeoutException, which
            // catching turns into defaultValue; any other failure passes through unchanged. For
            // example, with timeoutMs 500 and a check that takes 800 ms, the future yields
            // defaultValue at about 500 ms.
            return Futures.catching(Futures.withTimeout(future, timeoutMs, java.util.concurrent.TimeUnit.MILLISECONDS,
                    TIMEOUT_SCHEDULER), java.util.concurrent.TimeoutException.class, e -> defaultValue, executor);
        }
    }

    /**
     * One picture to take: its rotation and JPEG quality.
     */
    public static final class PictureRequest {
        public final int rotationDegrees;
        public final int jpegQuality;

        public PictureRequest(int rotationDegrees, int jpegQuality) {
            this.rotationDegrees = rotationDegrees;
            this.jpegQuality = jpegQuality;
        }
    }

    /**
     * State of one capture: whether 3A was locked for it, so it can be unlocked afterwards.
     */
    public static final class CaptureState {
        public boolean locked;
        public boolean checked;
    }
}
