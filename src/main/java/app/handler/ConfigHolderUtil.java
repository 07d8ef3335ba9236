package app.handler;

public final class ConfigHolderUtil {
    /** Returns the shared default configuration; the argument is not consulted. */
    public static CameraBinder.Defaults getConfig(CameraBinder source) {
        // Always the same shared instance, so callers must not modify it.
        CameraBinder.Defaults config = CameraBinder.DEFAULT_CONFIG;
        return config;
    }
}
