/*
 * Formats an epoch-millisecond time with the given SimpleDateFormat, checks the result is non-null
 * (str labels it in the error), and appends it plus one separator char.
 */
package app.handler;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class DateFormatter {
    public static void appendDate(long j, SimpleDateFormat simpleDateFormat, String str, StringBuilder sb, char c) {
        String format = simpleDateFormat.format(new Date(j));
        Intrinsics.checkNotNullExpressionValue(format, str);
        sb.append(format);
        sb.append(c);
    }
}
