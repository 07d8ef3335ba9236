/*
 * A plain holder of three public fields with no behavior; each field starts null until it is
 * assigned, and the listener interface has a single method.
 */
package app.handler;

import androidx.camera.core.SurfaceRequest;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Preview implementation drawing into a TextureView: h is the pending surface request, g the
 * future of its surface result, and l is told once the surface is no longer in use.
 */
public class TextureViewImpl {
    public SurfaceRequest h;
    public ListenableFuture<SurfaceRequest.Result> g;
    public OnSurfaceNotInUseListener l;

    public interface OnSurfaceNotInUseListener {
        void a();
    }
}
