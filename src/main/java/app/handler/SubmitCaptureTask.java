/*
 * Attaches a completer to one capture. attach registers a camera callback on the builder, builds
 * the config into the pending list and returns a debug label. The callback is added before build,
 * so the built config carries it.
 */
package app.handler;

import androidx.camera.core.impl.CameraCaptureFailure;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.CaptureStage;

import java.util.List;

import concurrent.CameraCaptureHost;

/**
 * Adds one capture stage's request to the pending list; its completer finishes when the camera
 * reports the capture completed, failed or cancelled.
 */
public final class SubmitCaptureTask implements CameraCaptureHost.CaptureCallback {
    public final CameraBinder cameraBinder;
    public final CaptureConfig.Builder builder;
    public final List<CaptureConfig> pending;
    public final CaptureStage stage;

    public SubmitCaptureTask(CameraBinder cameraBinder, CaptureConfig.Builder builder, List<CaptureConfig> pending, CaptureStage stage) {
        this.cameraBinder = cameraBinder;
        this.builder = builder;
        this.pending = pending;
        this.stage = stage;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object attach(CameraCaptureHost.CaptureCompleter completer) {
        builder.addCameraCaptureCallback(new androidx.camera.core.impl.CameraCaptureCallback() {
            @Override
            public void onCaptureCompleted(int captureConfigId, CameraCaptureResult result) {
                // Completion sets null, because only the fact of success matters to the completer.
                completer.set(null);
            }

            @Override
            public void onCaptureFailed(int captureConfigId, CameraCaptureFailure failure) {
                // Code 2, with the camera's failure reason added to the message.
                completer.setException(new CaptureException(2, "Capture request failed with reason " + failure.getReason(), null));
            }

            @Override
            public void onCaptureCancelled(int captureConfigId) {
                // Code 3 for a cancelled request; no cause is attached.
                completer.setException(new CaptureException(3, "Capture request is cancelled because camera is closed", null));
            }
        });
        // The config is only added to the caller's list here; nothing in attach sends it to the
        // camera.
        pending.add(builder.build());
        // The returned string only labels the completer, e.g. issueTakePicture[stage=0] for a
        // stage with id 0.
        return "issueTakePicture[stage=" + stage.getId() + "]";
    }
}
