/*
 * Appends a date's raw epoch milliseconds and a separator; for example, epoch 1500 and ',' give
 * "1500,".
 */
package app.handler;

import java.util.Date;

public final class DateSuffixWriter {
    public static void appendTime(Date date, StringBuilder sb, char c) {
        sb.append(date.getTime());
        sb.append(c);
    }
}
