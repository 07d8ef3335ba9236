package app.handler;

import e6.LifecycleCallback;
import e6.LifecycleHost;

/**
 * The kind argument is ignored.
 */
public class LifecycleStub implements LifecycleHost {
    public LifecycleStub(int kind) {
    }

    /**
     * Forwards start at once. Stop is a no-op.
     */
    @Override
    public void onStart(LifecycleCallback callback) {
        callback.onStart();
    }

    @Override
    public void onStop(LifecycleCallback callback) {
    }
}
