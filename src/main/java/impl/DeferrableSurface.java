/*
 * Adds shared counters, a lock and a termination future to CameraX's DeferrableSurface. Building
 * an instance builds terminationFuture at once, and its callback keeps the completer under lock so
 * later code can complete it.
 */
package impl;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.atomic.AtomicInteger;

import app.handler.AppLog;
import concurrent.CameraCaptureHost;

/**
 * A surface that may be provided later (CameraX DeferrableSurface); terminationFuture completes
 * once it is closed and no longer used.
 */
public abstract class DeferrableSurface extends androidx.camera.core.impl.DeferrableSurface {
    /**
     * Static counters shared by every instance and thread; logSurfaceCounts does not read them and
     * logs only the counts passed to it.
     */
    public static final AtomicInteger USED_COUNT = new AtomicInteger(0);
    public static final AtomicInteger TOTAL_COUNT = new AtomicInteger(0);

    public final Object lock = new Object();
    public boolean closed;
    public CameraCaptureHost.CaptureCompleter<Void> terminationCompleter;
    /**
     * Field initialisers run in declaration order, so lock is already set if attach runs during
     * this initialiser. terminationCompleter has no initialiser of its own, so the value stored by
     * attach is not reset afterwards.
     */
    public final ListenableFuture<Void> terminationFuture = CameraCaptureHost.toFuture(new CameraCaptureHost.CaptureCallback() {
        @Override
        @SuppressWarnings("unchecked")
        public Object attach(CameraCaptureHost.CaptureCompleter completer) {
            synchronized (lock) {
                terminationCompleter = completer;
            }
            // DeferrableSurface.this names the outer surface, because a plain this here would be
            // the anonymous callback.
            return "DeferrableSurface-termination(" + DeferrableSurface.this + ")";
        }
    });

    public void logSurfaceCounts(String message, int useCount, int totalCount) {
        // The text lists total before used, although the parameters come in the other order.
        AppLog.debug("DeferrableSurface", message + "[total_surfaces=" + totalCount + ", used_surfaces=" + useCount + "](" + this + "}");
    }
}
