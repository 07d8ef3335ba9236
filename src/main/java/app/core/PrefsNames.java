/*
 * Turns any text into a usable preference file name; for example, " my prefs/1 " becomes
 * my_prefs_1, and null becomes empty.
 */
package app.core;

/**
 * Names of the preference files the location core keeps.
 */
public final class PrefsNames {
    private PrefsNames() {}

    /** Trims the name and keeps only characters valid in a file name. */
    public static String normalize(String name) {
        return name == null ? "" : name.trim().replaceAll("[^A-Za-z0-9_.-]", "_");
    }
}
