/*
 * A singleton with no state or methods; INSTANCE is the only object that can exist.
 */
package crash;

/**
 * Reports failures; the single shared instance.
 */
public final class CrashReporter {
    public static final CrashReporter INSTANCE = new CrashReporter();

    private CrashReporter() {
    }
}
