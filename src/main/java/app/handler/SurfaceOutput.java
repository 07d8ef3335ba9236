/*
 * Extends DeferrableSurface with public fields for a pending object, a closed flag, a FrameHolder,
 * a Surface and a further DeferrableSurface. When the surface is requested, it provides the stored
 * Surface.
 */
package app.handler;

import android.view.Surface;

import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

import impl.DeferrableSurface;
import cameraimpl.ImageSource;

public final class SurfaceOutput extends DeferrableSurface {
    public Object pending;
    public boolean closed;
    public FrameHolder frameHolder;
    public Surface surface;
    public DeferrableSurface outputSurface;

    public void onImageAvailable(ImageSource source) {
        throw null;
    }

    protected SurfaceOutput() {
        super();
    }

    /** Provides the output surface this holder keeps. */
    @Override
    protected ListenableFuture<Surface> provideSurface() {
        // Completes at once with whatever surface holds at call time, which is null if it has not
        // been set.
        return Futures.immediateFuture(surface);
    }
}
