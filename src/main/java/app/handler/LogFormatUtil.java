/*
 * Appends l and then prefix to sb, and returns suffix followed by all of sb. For example, an empty
 * sb with 5, "ms" and "t=" gives "t=5ms", and sb keeps the appended text.
 */
package app.handler;

import kotlin.jvm.internal.Intrinsics;

public final class LogFormatUtil {
    public static String appendAndFormat(StringBuilder sb, Long l, String prefix, String suffix) {
        sb.append(l);
        sb.append(prefix);
        return Intrinsics.stringPlus(suffix, sb.toString());
    }
}
