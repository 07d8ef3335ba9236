/*
 * Wraps an ImageFrame. close first closes the wrapped image and then notifies every registered
 * listener, passing this wrapper rather than the inner image.
 */
package app.handler;

import java.util.HashSet;
import java.util.Set;

/**
 * An image that forwards to the image it wraps and tells its close listeners when it is closed.
 */
public abstract class ForwardingFrame implements ImageFrame {
    public interface CloseListener {
        void onImageClose(ImageFrame image);
    }

    public final ImageFrame image;
    /**
     * Because this is a HashSet, a listener added twice is notified once.
     */
    public final Set<CloseListener> closeListeners = new HashSet<>();

    protected ForwardingFrame(ImageFrame image) {
        this.image = image;
    }

    public synchronized void addOnImageCloseListener(CloseListener listener) {
        closeListeners.add(listener);
    }

    @Override
    public void close() {
        image.close();
        Set<CloseListener> listeners;
        synchronized (this) {
            // Listeners are called on a copy outside the lock, so they can add listeners without
            // disturbing the loop; a listener added during this close is not called for it.
            listeners = new HashSet<>(closeListeners);
        }
        for (CloseListener listener : listeners) {
            listener.onImageClose(this);
        }
    }
}
