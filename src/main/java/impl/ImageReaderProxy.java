/*
 * A listener receives the reader itself, so one listener can serve several readers. close does
 * nothing unless an implementer overrides it.
 */
package impl;

/**
 * A source of camera images that tells a listener when a new image can be read.
 */
public interface ImageReaderProxy {
    /**
     * Closes the source; a source holding nothing to free keeps this default.
     */
    default void close() {
    }

    interface OnImageAvailableListener {
        void onImageAvailable(ImageReaderProxy imageReader);
    }
}
