/*
 * Appends value and then suffix to the caller's builder in place and returns its full text.
 */
package app.handler;

public final class StringAppender {
    public static String appendAndGet(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
