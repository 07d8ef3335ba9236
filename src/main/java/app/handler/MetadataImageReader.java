/*
 * close only sets closed to true while holding lock; calling it again changes nothing more.
 */
package app.handler;

import impl.ImageReaderProxy;

/**
 * An image source that pairs images with their capture metadata.
 */
public class MetadataImageReader implements ImageReaderProxy {
    public final Object lock = new Object();
    public boolean closed;

    @Override
    public void close() {
        synchronized (lock) {
            closed = true;
        }
    }
}
