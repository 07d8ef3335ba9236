/*
 * A holder that cannot be instantiated. Its marker subinterface adds nothing to
 * Preview.SurfaceProvider, so every implementation of it is also a CameraX provider.
 */
package app.handler;

import androidx.camera.core.Preview;

/**
 * The preview use case's names for CameraX's preview types.
 */
public final class PreviewUseCase {
    private PreviewUseCase() {
    }

    /**
     * Receives the surface requests of a preview.
     */
    public interface SurfaceProvider extends Preview.SurfaceProvider {
    }
}
