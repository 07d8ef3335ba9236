/*
 * Packages one of four deferred calls as a Runnable. Each constructor fixes a kind code and stores
 * a target plus three arguments as plain Objects, and run() switches on kind to cast them back and
 * make the call. Kinds 0 and 2 pass their three arguments unchanged to CameraBinder.bindRequest or
 * RecordingSession.startRecording. Kind 1 turns an error kind into a CaptureError for a forwarding
 * listener. Kind 3 releases a Surface and drops the target's references to the token and request
 * it captured.
 */
package app.handler;

import android.view.Surface;

import concurrent.CancellationToken;
import app.share.ShareTaskHandler;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class DeferredTask implements Runnable {
    /**
     * Set by the constructors to a value from 0 to 3. It must agree with the argument types they
     * stored, because run() casts them without checking.
     */
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((CameraBinder) this.target).bindRequest((CameraBinder.CameraRequest) this.firstArg, (Executor) this.secondArg, (CameraBinder.CameraCallback) this.thirdArg);
                return;
            case 1:
                ErrorDispatcher errorDispatcher = (ErrorDispatcher) this.target;
                ErrorDispatcher.ErrorKind errorKind = (ErrorDispatcher.ErrorKind) this.firstArg;
                String str = (String) this.secondArg;
                Throwable th = (Throwable) this.thirdArg;
                CameraBinder.ForwardingListener errorListener = (CameraBinder.ForwardingListener) errorDispatcher.listener;
                // The cast above lets a null listener through, so this is the point where a
                // dispatcher with no listener fails with a NullPointerException.
                Objects.requireNonNull(errorListener);
                // Only the first ErrorKind constant (ordinal 0) maps to code 1, and every other
                // kind maps to 0. Adding a constant ahead of it would therefore change which kind
                // gets 1.
                int i = errorKind.ordinal() != 0 ? 0 : 1;
                errorListener.callback.onError(new CaptureError(i, str, th));
                return;
            case 2:
                RecordingSession.RecordingOptions recordingOptions = RecordingSession.DEFAULT_OPTIONS;
                ((RecordingSession) this.target).startRecording((RecordingSession.RecordingRequest) this.firstArg, (Executor) this.secondArg, (RecordingSession.RecordingListener) this.thirdArg);
                return;
            // Reached for kind 3, the only other value any constructor sets.
            default:
                androidx.camera.view.e_2 textureViewImpl = (androidx.camera.view.e_2) this.target;
                Surface surface = (Surface) this.firstArg;
                CancellationToken cancellationToken = (CancellationToken) this.secondArg;
                androidx.camera.core.SurfaceRequest surfaceHandle = (androidx.camera.core.SurfaceRequest) this.thirdArg;
                Objects.requireNonNull(textureViewImpl);
                AppLog.debug("TextureViewImpl", "Safe to release surface.");
                androidx.camera.view.c_2.a_2 resetCallback = textureViewImpl.l;
                // The reset callback runs and is cleared before the surface is released, so
                // running this task a second time skips it.
                if (resetCallback != null) {
                    ((ShareTaskHandler) resetCallback).resetStreamState();
                    textureViewImpl.l = null;
                }
                surface.release();
                // g and h are cleared only if they still hold the exact token and request this
                // task captured. A different token or request stored there later is left in place.
                if (textureViewImpl.g == cancellationToken) {
                    textureViewImpl.g = null;
                }
                if (textureViewImpl.h == surfaceHandle) {
                    textureViewImpl.h = null;
                    return;
                }
                return;
        }
    }

    public DeferredTask(androidx.camera.view.e_2 target, Surface firstArg, CancellationToken secondArg, androidx.camera.core.SurfaceRequest thirdArg) {
        this.kind = 3;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    public DeferredTask(ErrorDispatcher target, ErrorDispatcher.ErrorKind firstArg, String secondArg, Throwable thirdArg) {
        this.kind = 1;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    public DeferredTask(CameraBinder target, CameraBinder.CameraRequest firstArg, Executor secondArg, CameraBinder.CameraCallback thirdArg) {
        this.kind = 0;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    public DeferredTask(RecordingSession target, RecordingSession.RecordingRequest firstArg, Executor secondArg, RecordingSession.RecordingListener thirdArg) {
        this.kind = 2;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }
}
