/*
 * Release callback that frees one Surface and its SurfaceTexture when a surface request finishes;
 * both objects are handed in at construction.
 */
package camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;

import listeners.ReleaseCallback;

public final class SurfaceReleaser implements ReleaseCallback {
    public final Surface surface;
    public final SurfaceTexture surfaceTexture;

    public SurfaceReleaser(Surface surface, SurfaceTexture surfaceTexture) {
        super();
        this.surface = surface;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public final void release(Object result) {
        Surface currentSurface = surface;
        SurfaceTexture texture = surfaceTexture;
        SurfaceRequest.Result requestResult = (SurfaceRequest.Result)result;
        // Releases the surface before the texture it draws into; the result value itself is not
        // inspected.
        currentSurface.release();
        texture.release();
    }
}
