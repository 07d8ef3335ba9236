/*
 * Appends the user id and then the extension to the caller's builder, changing it, and puts the
 * prefix in front. A null userId appends the text null.
 */
package app.handler;

/**
 * Builds OSS object keys: prefix, then what sb holds (date folder and time), then the user id and
 * the extension, e.g. "avatar/2024-05-01/1714521600000_42.png".
 */
public final class ObjectKeyBuilder {
    private ObjectKeyBuilder() {
    }

    public static String build(StringBuilder sb, Long userId, String extension, String prefix) {
        sb.append(userId);
        sb.append(extension);
        return prefix + sb;
    }
}
