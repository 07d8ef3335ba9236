package app.handler;

import android.view.Surface;

import cameraimpl.DeferrableSurface;
import cameraimpl.ImageSource;

/**
 * A deferrable surface holding the frame holder, the surface and an output surface.
 */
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
        super(null, 0);
    }
}
