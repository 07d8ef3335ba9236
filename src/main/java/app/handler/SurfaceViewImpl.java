/*
 * Tracks one pending preview surface request for a SurfaceView. b() hands the view's surface to
 * the request at most once, and only when the request, the resolution and the view are all set and
 * the holder's frame matches that resolution exactly. a() declines the pending request instead.
 */
package app.handler;

import android.util.Size;
import android.view.SurfaceView;

import androidx.camera.core.SurfaceRequest;

/**
 * Preview implementation drawing into a SurfaceView (e); f follows the surface requests.
 */
public class SurfaceViewImpl {
    public SurfaceView e;
    public final SurfaceRequestCallback f = new SurfaceRequestCallback(this);

    /**
     * Holds the pending request (b) with its resolution (a); d tells whether the surface was
     * already handed over.
     */
    public static class SurfaceRequestCallback {
        public final SurfaceViewImpl this$0;
        public Size a;
        public SurfaceRequest b;
        public boolean d;

        public SurfaceRequestCallback(SurfaceViewImpl outer) {
            this.this$0 = outer;
        }

        /**
         * Cancels the request still pending, if any.
         */
        public void a() {
            if (b != null) {
                AppLog.debug("SurfaceViewImpl", "Request canceled: " + b);
                // Tells CameraX that this view will not provide a surface for that request.
                b.willNotProvideSurface();
            }
        }

        /**
         * Provides the view's surface when its size already matches; true when it was provided.
         */
        public boolean b() {
            // Once d is true, the same request cannot receive the surface a second time.
            if (d || b == null || a == null || this$0.e == null) {
                return false;
            }
            android.view.Surface surface = this$0.e.getHolder().getSurface();
            android.graphics.Rect frame = this$0.e.getHolder().getSurfaceFrame();
            // The sizes must match exactly. For example, a 1920x1080 request with a 1080x1920
            // frame returns false and provides nothing.
            if (surface == null || frame.width() != a.getWidth() || frame.height() != a.getHeight()) {
                return false;
            }
            AppLog.debug("SurfaceViewImpl", "Surface set on Preview.");
            // The result arrives on the view's main-thread executor; this callback only logs it.
            b.provideSurface(surface, androidx.core.content.ContextCompat.getMainExecutor(this$0.e.getContext()), result -> {
                AppLog.debug("SurfaceViewImpl", "Safe to release surface.");
            });
            d = true;
            return true;
        }
    }
}
