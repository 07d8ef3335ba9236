/*
 * Builds str, the decimal value and suffix in a new builder: ("page ", 3, "/9") gives "page 3/9".
 */
package app.handler;

public final class TextConcat {
    public static String concat(String str, int value, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
