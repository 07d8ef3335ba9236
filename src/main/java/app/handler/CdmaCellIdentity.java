/*
 * A holder that cannot be instantiated. Its SurfaceProvider adapts Preview.SurfaceProvider:
 * implementers write only bindSurface, and the default onSurfaceRequested passes every CameraX
 * request to it unchanged.
 */
package app.handler;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;

/**
 * Holds the camera-preview surface provider form whose method is bindSurface.
 */
public final class CdmaCellIdentity {
    private CdmaCellIdentity() {
    }

    public interface SurfaceProvider extends Preview.SurfaceProvider {
        void bindSurface(SurfaceRequest request);

        @Override
        default void onSurfaceRequested(SurfaceRequest request) {
            bindSurface(request);
        }
    }
}
