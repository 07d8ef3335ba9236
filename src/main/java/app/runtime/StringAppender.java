/*
 * Appends the four strings to the builder in argument order.
 */
package app.runtime;

public final class StringAppender {
    public static void appendAll(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }
}
