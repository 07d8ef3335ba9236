/*
 * run does the blocking file write on whatever thread executes it and always closes the frame. On
 * success it hands the temp file to ActivityPushTask on sequentialIoExecutor. An IOException is
 * reported as FILE_IO_FAILED through postError, and run then stops.
 */
package app.handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Saves one captured frame to the requested file: the bytes go to a temporary file first, which
 * ActivityPushTask 5 then moves into place and reports through the callback.
 */
public final class ImageSaver implements Runnable {
    public enum ErrorEventType {
        FILE_IO_FAILED,
        ENCODE_FAILED,
        CROP_FAILED,
        UNKNOWN
    }

    public interface Callback {
        void onError(ErrorEventType errorEventType, String message, Throwable cause);
    }

    public final FrameHolder frame;
    public final CameraBinder.OutputFileOptions outputFileOptions;
    public final int rotationDegrees;
    public final Executor callbackExecutor;
    public final Executor sequentialIoExecutor;
    public final Callback callback;

    public ImageSaver(FrameHolder frame, CameraBinder.OutputFileOptions outputFileOptions, int rotationDegrees,
            Executor callbackExecutor, Executor sequentialIoExecutor, Callback callback) {
        this.frame = frame;
        this.outputFileOptions = outputFileOptions;
        this.rotationDegrees = rotationDegrees;
        this.callbackExecutor = callbackExecutor;
        this.sequentialIoExecutor = sequentialIoExecutor;
        this.callback = callback;
    }

    @Override
    public void run() {
        File tempFile;
        try {
            File outputFile = outputFileOptions.file;
            // If there is no output file or it has no parent directory, the temp file goes to the
            // system temp directory instead of beside the target.
            File dir = outputFile != null ? outputFile.getParentFile() : null;
            // The random UUID keeps two saves into the same folder from using the same temp name.
            tempFile = dir != null ? new File(dir, "CameraX" + UUID.randomUUID() + ".tmp") : File.createTempFile("CameraX", ".tmp");
            try (FileOutputStream out = new FileOutputStream(tempFile)) {
                if (frame.payload instanceof byte[]) {
                    out.write((byte[]) frame.payload);
                }
            }
        } catch (IOException e) {
            postError(ErrorEventType.FILE_IO_FAILED, "Failed to write temp file", e);
            return;
        } finally {
            // The frame is closed on both the success and the failure path, before any handoff, so
            // the image goes back to its source even when the write fails.
            frame.close();
        }
        // Reached only after a successful write; the IO executor receives this saver together with
        // the temp file.
        sequentialIoExecutor.execute(new ActivityPushTask(this, tempFile));
    }

    public void postError(ErrorEventType errorEventType, String message, Throwable cause) {
        try {
            callbackExecutor.execute(() -> callback.onError(errorEventType, message, cause));
        } catch (RejectedExecutionException e) {
            AppLog.error("ImageSaver", "Application executor rejected executing OnImageSavedCallback.onError callback. Skipping.", null);
        }
    }

}
