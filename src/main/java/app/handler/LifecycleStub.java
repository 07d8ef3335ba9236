/*
 * Lifecycle that counts as started: each added listener gets onStart at once, removal does
 * nothing, and the constructor argument is ignored.
 */
package app.handler;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

public class LifecycleStub implements Lifecycle {
    public LifecycleStub(int kind) {
    }

    @Override
    public void addListener(LifecycleListener callback) {
        callback.onStart();
    }

    @Override
    public void removeListener(LifecycleListener callback) {
    }
}
