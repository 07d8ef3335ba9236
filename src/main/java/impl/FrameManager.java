/*
 * Holds shared state only: a lock, the set of attached use cases, and the release completer and
 * its future. It has no methods. The HashSet is not synchronized itself, and lock is the object
 * kept beside it.
 */
package impl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashSet;
import java.util.Set;

/**
 * Tracks the use cases attached to a camera; the release future completes when the last one is
 * removed.
 */
public class FrameManager {
    public final Object lock = new Object();
    /**
     * CameraUseCase declares no equals, so the set compares by identity: adding the same instance
     * twice keeps one entry.
     */
    public final Set<CameraUseCase> useCases = new HashSet<>();
    public CallbackToFutureAdapter.Completer<Void> releaseCompleter;
    public ListenableFuture<Void> releaseFuture;
}
