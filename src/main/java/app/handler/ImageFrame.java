/*
 * Narrows AutoCloseable.close so it throws no checked exception, and callers need no catch.
 */
package app.handler;

/**
 * One camera image held by the capture pipeline; close() gives it back to its source.
 */
public interface ImageFrame extends AutoCloseable {
    @Override
    void close();
}
