/*
 * Writes prefix, value and suffix into a new StringBuilder; for example, "id=", 42 and ";" give
 * "id=42;".
 */
package app.handler;

public final class StringConcatUtil {
    public static StringBuilder concatenate(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }
}
