/*
 * Immutable record of one error. Its time comes from the wall clock when the event is built, not
 * when the error was thrown.
 */
package app.core;

/**
 * One error recorded by the location core: what was thrown and where.
 */
public final class ErrorEvent {
    public final Throwable error;
    public final String className;
    public final String methodName;
    public final long time;

    public ErrorEvent(Throwable error, String className, String methodName) {
        this.error = error;
        this.className = className;
        this.methodName = methodName;
        this.time = System.currentTimeMillis();
    }
}
