/*
 * A delegating base reader. close goes straight to the wrapped reader, and subclasses override
 * only what they change.
 */
package app.handler;

import impl.ImageReaderProxy;

/**
 * An image source that forwards to the reader it wraps.
 */
public class ImageReaderWrapper implements ImageReaderProxy {
    public final ImageReaderProxy delegate;

    public ImageReaderWrapper(ImageReaderProxy delegate) {
        this.delegate = delegate;
    }

    @Override
    public void close() {
        delegate.close();
    }
}
