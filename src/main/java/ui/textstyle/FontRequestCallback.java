/*
 * Abstract receiver for the result of a font load: a typeface on success, or an integer reason on
 * failure. The constructor's int argument is not stored.
 */
package ui.textstyle;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

public abstract class FontRequestCallback {
    public FontRequestCallback(int i) {}

    public abstract void onFontRetrieved(@NonNull Typeface typeface, boolean fontResourcesParsingFailed);
    public abstract void onFontRetrievalFailed(int reason);
}
