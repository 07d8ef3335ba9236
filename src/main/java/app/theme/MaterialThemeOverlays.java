/*
 * Wraps a Context in the theme overlay named by materialThemeOverlay in a view's attributes or
 * default style, then re-applies the view's own android:theme or app theme on top so it takes
 * priority over the overlay. The original context comes back when no overlay is set or the context
 * is already a ContextThemeWrapper for that same overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

import androidx.appcompat.view.ContextThemeWrapper;

public class MaterialThemeOverlays {
    /**
     * Index 0 is android:theme and index 1 is the app theme attribute; index 0 wins when both are
     * set.
     */
    public static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = new int[]{R.attr.materialThemeOverlay};

    public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // 0 means no overlay was found.
        int themeOverlayId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        // No new wrapper when the context already carries this overlay
        boolean hasSameOverlay = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayId;

        if (themeOverlayId != 0 && !hasSameOverlay) {
            Context contextThemeWrapper = new ContextThemeWrapper(context, themeOverlayId);
            // Read with no default style, so only themes set through attrs or the context theme
            // count.
            TypedArray aTheme = context.obtainStyledAttributes(attrs, themeAttrs);
            int theme = aTheme.getResourceId(0, 0);
            int appTheme = aTheme.getResourceId(1, 0);
            aTheme.recycle();
            if (theme == 0) {
                theme = appTheme;
            }

            // The force flag lets the view's theme override overlay values for the same
            // attributes.
            if (theme != 0) {
                ((ContextThemeWrapper) contextThemeWrapper).getTheme().applyStyle(theme, true);
            }

            return contextThemeWrapper;
        } else {
            return context;
        }
    }
}
