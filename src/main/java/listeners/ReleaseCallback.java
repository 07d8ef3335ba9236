/*
 * accept passes each SurfaceRequest.Result straight to release, so implementers write only
 * release, which takes the result as Object.
 */
package listeners;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

/**
 * Receives a surface request's result once the camera no longer uses the surface, so the
 * surface can be freed.
 */
public interface ReleaseCallback extends Consumer<SurfaceRequest.Result> {
    void release(Object result);

    @Override
    default void accept(SurfaceRequest.Result result) {
        release(result);
    }
}
