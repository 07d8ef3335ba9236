/*
 * Null-checks bullet through Kotlin's checkNotNullParameter, reporting colon as its name, then
 * returns a new empty LinkedHashMap.
 */
package app.share;

import java.util.LinkedHashMap;

public final class ParamMapKt {
    public static LinkedHashMap newParamMap(String bullet, String colon, String separator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bullet, colon);
        return new LinkedHashMap<>();
    }
}
