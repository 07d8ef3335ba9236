/*
 * Forwards font loading to androidx ResourcesCompat with the framework-style signatures. loadFont
 * chooses among three androidx calls from its flags, and FontCallback gives callers a callback
 * type that the androidx call accepts.
 */
package corecompat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;

/**
 * Font loading for text styles, over androidx {@link androidx.core.content.res.ResourcesCompat}.
 */
public final class ResourcesCompat {
    /** Scratch values callers take before a load. */
    public static final ThreadLocal<TypedValue> sTempTypedValue = new ThreadLocal<>();

    private ResourcesCompat() {}

    /** Loads the font resource synchronously; null when it is not available yet. */
    public static Typeface getFont(Context context, int id) throws Resources.NotFoundException {
        return androidx.core.content.res.ResourcesCompat.getFont(context, id);
    }

    /**
     * Loads the font resource. With {@code isCachedOnly} only an already loaded font is returned;
     * with a callback the result (or failure) is delivered to it on {@code handler} (main thread when
     * null) and null is returned; without one the font is loaded synchronously.
     */
    public static Typeface loadFont(Context context, int id, TypedValue value, int style, FontCallback fontCallback,
                                    Handler handler, boolean isRequestFromLayoutInflator, boolean isCachedOnly)
            throws Resources.NotFoundException {
        // The cache check wins over a callback: with isCachedOnly set, fontCallback is never
        // called, and the result is null when the font is not loaded yet.
        if (isCachedOnly) {
            return androidx.core.content.res.ResourcesCompat.getCachedFont(context, id);
        }
        // The asynchronous path returns null at once, so callers that pass a callback must take
        // the font from the callback, not from the return value.
        if (fontCallback != null) {
            androidx.core.content.res.ResourcesCompat.getFont(context, id, fontCallback, handler);
            return null;
        }
        // On the synchronous path, value and style are passed on, and no callback or handler is
        // involved.
        return androidx.core.content.res.ResourcesCompat.getFont(context, id, value, style, null);
    }

    /** Receives an asynchronously loaded font, or the reason it failed. */
    public abstract static class FontCallback extends androidx.core.content.res.ResourcesCompat.FontCallback {
    }
}
