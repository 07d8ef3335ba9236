/*
 * Wraps a FontRequestCallback so that a retrieved typeface is first applied to the given TextPaint
 * through the owning TextAppearance. The typeface is then passed on with the same flag, and
 * failures are forwarded unchanged.
 */
package ui.textstyle;

import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

public class TextAppearanceCallback extends FontRequestCallback {

    public final FontRequestCallback callback;
    public final TextPaint paint;
    public final TextAppearance textAppearance;

    public TextAppearanceCallback(TextAppearance textAppearance, TextPaint paint, FontRequestCallback callback) {
        super(0);
        this.textAppearance = textAppearance;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public void onFontRetrieved(@NonNull Typeface typeface, boolean fontResourcesParsingFailed) {
        textAppearance.applyTypefaceToPaint(paint, typeface);
        callback.onFontRetrieved(typeface, fontResourcesParsingFailed);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        callback.onFontRetrievalFailed(reason);
    }
}
