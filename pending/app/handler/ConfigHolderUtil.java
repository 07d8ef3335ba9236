package app.handler;

import cameraconfig.ConfigSnapshot;

public final class ConfigHolderUtil {
    /** Returns the shared default configuration; the argument is not consulted. */
    public static ConfigSnapshot getConfig(ConfigSource source) {
        // Always the same shared instance, so callers must not modify it.
        ConfigSnapshot config = ConfigSource.DEFAULT_CONFIG;
        return config;
    }
}
