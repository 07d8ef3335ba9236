/*
 * Every call that touches the wrapped ImageReader holds lock, so setting, clearing and closing
 * never interleave, and the closed flag makes any later close do nothing.
 */
package app.handler;

import android.media.ImageReader;

import impl.ImageReaderProxy;

/**
 * Wraps an ImageReader; safeClose() closes it at most once.
 */
public class SafeCloseImageReader implements ImageReaderProxy {
    public final Object lock = new Object();
    public final ImageReader imageReader;
    public boolean closed;

    public SafeCloseImageReader(ImageReader imageReader) {
        this.imageReader = imageReader;
    }

    public void clearOnImageAvailableListener() {
        synchronized (lock) {
            imageReader.setOnImageAvailableListener(null, null);
        }
    }

    /**
     * The listener is called on executor with this reader whenever an image is available.
     */
    public void setOnImageAvailableListener(ImageReaderProxy.OnImageAvailableListener listener, java.util.concurrent.Executor executor) {
        synchronized (lock) {
            // The platform listener is registered with a null handler, so it runs on the looper of
            // the thread that registered it. Each image is then re-posted to executor, and the
            // listener receives this wrapper rather than the raw ImageReader.
            imageReader.setOnImageAvailableListener(reader -> executor.execute(() -> listener.onImageAvailable(this)), null);
        }
    }

    public void safeClose() {
        synchronized (lock) {
            if (!closed) {
                closed = true;
                imageReader.close();
            }
        }
    }

    @Override
    public void close() {
        safeClose();
    }
}
