/*
 * Stores the Host it is given without any check; the Host's public provider field starts null
 * until its owner assigns it.
 */
package app.handler;

import androidx.camera.core.Preview;

/**
 * The surface provider a preview view hands to CameraX; it passes each request on to the view's
 * current implementation.
 */
public final class PreviewSurfaceProvider {
    /**
     * The preview view this provider belongs to.
     */
    public final Host this$0;

    public PreviewSurfaceProvider(Host host) {
        this.this$0 = host;
    }

    public static class Host {
        /**
         * The implementation that receives the surface requests.
         */
        public Preview.SurfaceProvider h;
    }
}
