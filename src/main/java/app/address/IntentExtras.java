package app.address;

import android.content.Intent;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/** Reads a required Parcelable extra, failing when the intent or the extra is missing. */
public final class IntentExtras {
    /**
     * Fails with a NullPointerException when either the intent or the extra for key is null, so
     * callers can use the result without checking it.
     */
    public static Parcelable requireParcelableExtra(Intent intent, String key) {
        Intrinsics.checkNotNull(intent);
        Parcelable value = intent.getParcelableExtra(key);
        Intrinsics.checkNotNull(value);
        return value;
    }
}
