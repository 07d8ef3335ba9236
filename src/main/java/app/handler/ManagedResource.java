/*
 * Implements ImageSource with public fields for an int count, a closed flag and a held value, plus
 * release, close and addListener operations.
 */
package app.handler;

import java.util.concurrent.Executor;

import cameraimpl.ImageSource;

public class ManagedResource implements ImageSource {
    public int count;
    public boolean closed;
    public Object value;

    public void release() {
        throw null;
    }

    @Override
    public void close() {
        throw null;
    }

    public void addListener(final ImageSource.OnImageAvailableListener listener, final Executor executor) {
        throw null;
    }
}
