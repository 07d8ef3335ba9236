/*
 * Holds one eagerly created instance; the private constructor allows no other.
 */
package tracking;

/**
 * Follows server results; the single shared instance.
 */
public final class ResultTracker {
    public static final ResultTracker INSTANCE = new ResultTracker();

    private ResultTracker() {
    }
}
