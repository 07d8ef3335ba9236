/*
 * Holds what a still-capture use case reads: executors for saving, the bound camera, the capture
 * bundle and config, the session's repeating callbacks and the output surface. Small nested types
 * describe one capture. A request carries a CaptureCallback; FileSavingCallback pairs the output
 * file with a callback executor and wraps the user's OnImageSavedCallback in a SaveResultListener,
 * which turns saver errors into CaptureException.
 */
package app.handler;

import android.net.Uri;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Still-capture use case state: the executors that save pictures and the callbacks a capture
 * request carries.
 */
public class CameraBinder {
    /**
     * Default capture settings; reading it initializes this class.
     */
    public static final Defaults DEFAULTS = new Defaults();
    /**
     * A second name for the same object, so both constants are one Defaults instance.
     */
    public static final Defaults DEFAULT_CONFIG = DEFAULTS;

    public Executor ioExecutor;
    public Executor sequentialIoExecutor;
    /**
     * The camera the use case is bound to; null when unbound.
     */
    public androidx.camera.core.impl.CameraInternal camera;
    public PendingCapture pendingCapture;
    public Object captureProcessor;
    public cameraimpl.CaptureBundle captureBundle;
    /**
     * Copied from DEFAULTS when the binder is built, so it starts at 1.
     */
    public int maxCaptureStages = DEFAULTS.maxCaptureStages;
    /**
     * Starts as the empty default config, never null.
     */
    public androidx.camera.core.impl.CaptureConfig captureConfig = androidx.camera.core.impl.CaptureConfig.defaultEmptyCaptureConfig();
    /**
     * Final, so each binder has one list of repeating callbacks that is filled in place.
     */
    public final SessionBuilder sessionBuilder = new SessionBuilder();
    public impl.DeferrableSurface outputSurface;
    public androidx.camera.core.impl.CameraCaptureCallback captureCallback;

    public androidx.camera.core.impl.CameraInternal getCamera() {
        return camera;
    }

    /**
     * The bundle set on this use case, or defaultBundle when none is set.
     */
    public cameraimpl.CaptureBundle getCaptureBundle(cameraimpl.CaptureBundle defaultBundle) {
        // When no bundle is set and the default passed is null, the result is null.
        return captureBundle != null ? captureBundle : defaultBundle;
    }

    /**
     * The session's repeating capture callbacks, added to every still request.
     */
    public static final class SessionBuilder {
        /**
         * ArrayList is not synchronized, so adding and reading on different threads needs outside
         * locking.
         */
        public final java.util.List<androidx.camera.core.impl.CameraCaptureCallback> repeatingCallbacks = new java.util.ArrayList<>();
    }

    /**
     * One still capture: its rotation and JPEG quality.
     */
    public static final class CaptureRequest {
        public final int rotationDegrees;
        public final int jpegQuality;

        public CaptureRequest(int rotationDegrees, int jpegQuality) {
            this.rotationDegrees = rotationDegrees;
            this.jpegQuality = jpegQuality;
        }
    }

    public static final class Defaults {
        /**
         * An instance field, so reading it needs a Defaults object such as DEFAULTS.
         */
        public final int maxCaptureStages = 1;
    }

    /**
     * Where a picture is saved; a null file saves to no file.
     */
    public static final class OutputFileOptions {
        public final File file;

        public OutputFileOptions(File file) {
            this.file = file;
        }
    }

    /**
     * Handed to onImageSaved; it holds the Uri of the saved picture as given when built.
     */
    public static final class OutputFileResults {
        public final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }
    }

    /**
     * Result interface for a save: success with the results, or failure as a CaptureException.
     */
    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(CaptureException exception);
    }

    /**
     * Receives the captured frame, or the failure of a capture.
     */
    public static class CaptureCallback {
    }

    /**
     * Capture callback that saves the frame to outputFileOptions on the binder's IO executor and
     * reports to callback on callbackExecutor.
     */
    public static class FileSavingCallback extends CaptureCallback {
        /**
         * The nested class is static, so outer is its only link to the binder whose executors the
         * save uses.
         */
        public final CameraBinder outer;
        public final OutputFileOptions outputFileOptions;
        public final Executor callbackExecutor;
        public final ImageSaver.Callback imageSaverCallback;
        public final OnImageSavedCallback callback;

        public FileSavingCallback(CameraBinder outer, OutputFileOptions outputFileOptions, Executor callbackExecutor,
                OnImageSavedCallback callback) {
            this.outer = outer;
            this.outputFileOptions = outputFileOptions;
            this.callbackExecutor = callbackExecutor;
            this.callback = callback;
            // Built once from the same callback, so the saver's results stay paired with this
            // capture's user callback.
            this.imageSaverCallback = new SaveResultListener(callback);
        }
    }

    /**
     * Turns the saver's outcome into the user's callback.
     */
    public static class SaveResultListener implements ImageSaver.Callback {
        public final OnImageSavedCallback callback;

        public SaveResultListener(OnImageSavedCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ImageSaver.ErrorEventType errorEventType, String message, Throwable cause) {
            // Only FILE_IO_FAILED maps to 1 and every other type maps to 0, so the exception's
            // code tells a file failure apart from the rest.
            int error = errorEventType == ImageSaver.ErrorEventType.FILE_IO_FAILED ? 1 : 0;
            // Called directly on the thread the saver reports from; this listener switches to no
            // executor.
            callback.onError(new CaptureException(error, message, cause));
        }
    }

    public static class ImageCaptureRequest {
        /**
         * The callback that receives this request's frame or its failure.
         */
        public final CaptureCallback callback;

        public ImageCaptureRequest(CaptureCallback callback) {
            this.callback = callback;
        }
    }
}
