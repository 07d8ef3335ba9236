/*
 * Forwards the outcome of a font load to a TypefaceApplier. On success it passes the retrieved
 * typeface, and on failure it passes the fallback typeface given at construction. Once cancelled
 * is set to true, both callbacks return without calling the applier, so a result that arrives
 * after cancellation is dropped.
 */
package ui.textstyle;

import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CancellableFontCallback extends FontRequestCallback {

    @NonNull public final TypefaceApplier callback;
    @Nullable public final Typeface typeface;
    public boolean cancelled;

    public interface TypefaceApplier {
        void applyTypeface(Typeface typeface);
    }

    public CancellableFontCallback(@NonNull TypefaceApplier callback, @Nullable Typeface fallbackTypeface) {
        super(0);
        // The fallback may be null, in which case a failed load passes null to the applier.
        typeface = fallbackTypeface;
        this.callback = callback;
    }

    @Override
    public void onFontRetrieved(@NonNull Typeface typeface, boolean fontResourcesParsingFailed) {
        if (cancelled) {
            return;
        }
        callback.applyTypeface(typeface);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        if (cancelled) {
            return;
        }
        callback.applyTypeface(typeface);
    }
}
