/*
 * INIT_LOCK guards the static instance and pendingFuture, and each instance's stateLock guards its
 * initState, which starts at 1. shutdownLocked first detaches the instance, then marks it 3 under
 * that instance's own lock, so the locks are always taken INIT_LOCK first and stateLock second.
 * Finally it sets pendingFuture back to a future that is already done.
 */
package app.handler;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * The CameraX instance: its one-time initialization state. Initialization of a new instance waits
 * for pendingFuture, the shutdown of the previous one.
 */
public class OrderFetchFunction {
    public static final Object INIT_LOCK = new Object();
    public static ListenableFuture<Void> pendingFuture = Futures.immediateFuture(null);
    public static OrderFetchFunction instance;

    public final Object stateLock = new Object();
    /**
     * 0 uninitialized, 1 initializing, 2 initialized, 3 shut down.
     */
    public int initState = 1;

    /**
     * Drops the current instance; called under INIT_LOCK.
     */
    public static void shutdownLocked() {
        OrderFetchFunction current = instance;
        instance = null;
        if (current != null) {
            synchronized (current.stateLock) {
                current.initState = 3;
            }
        }
        pendingFuture = Futures.immediateFuture(null);
    }
}
