/*
 * Derives and checks ColorStateList values for selected, pressed and focused view states, using
 * the shared state arrays below as lookup keys. Colors are strengthened by doubling their alpha,
 * and a null list is replaced by a transparent one, so callers get a usable list either way.
 */
package app.ui.color;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public class ColorStateHelper {
    public static final int[] statePressed = new int[] { android.R.attr.state_pressed };
    public static final int[] stateSelectedPressed = new int[] {
            android.R.attr.state_selected,
            android.R.attr.state_pressed
    };
    public static final int[] stateSelected = new int[] { android.R.attr.state_selected };
    public static final int[] stateEnabledPressed = new int[] {
            android.R.attr.state_enabled,
            android.R.attr.state_pressed
    };
    public static final String tag = ColorStateHelper.class.getSimpleName();

    public static ColorStateList buildSelectorColor(ColorStateList origin) {
        // ColorStateList uses the first entry whose state set matches. Selected views therefore
        // get the selected-and-pressed color, and StateSet.NOTHING, which matches any state, gives
        // every other view the pressed color.
        return new ColorStateList(
                new int[][] { stateSelected, StateSet.NOTHING },
                new int[] { getAlphaAdjustedColor(origin, stateSelectedPressed), getAlphaAdjustedColor(origin, statePressed)}
        );
    }

    // Doubles the alpha of the color for the given state, capped at fully opaque.
    public static int getAlphaAdjustedColor(ColorStateList colors, int[] stateSet) {
        // A null list yields 0, so the result is fully transparent. For example, alpha 64 becomes
        // 128, while alpha 200 would be 400 and is capped at 255.
        final int color = colors != null ? colors.getColorForState(stateSet, colors.getDefaultColor()) : 0;
        final int adjustedAlpha = Math.min(Color.alpha(color) * 2, 255);
        return ColorUtils.setAlphaComponent(color, adjustedAlpha);
    }

    /**
     * True only when the array holds state_enabled and at least one of focused, pressed or
     * hovered; for example, enabled plus pressed gives true, and pressed alone gives false.
     */
    public static boolean isActiveState(int[] states) {
        boolean enabled = false;
        boolean focusedOrPressed = false;
        for (int state : states) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused
                    || state == android.R.attr.state_pressed
                    || state == android.R.attr.state_hovered) {
                focusedOrPressed = true;
            }
        }
        return enabled && focusedOrPressed;
    }

    public static ColorStateList ensureOpaqueDefault(ColorStateList colors) {
        if (colors != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            // On API 22 to 27, a transparent default combined with a visible enabled-and-pressed
            // color only triggers a warning; the list is returned unchanged either way.
            if (sdkInt >= 22
                    && sdkInt <= 27
                    && Color.alpha(colors.getDefaultColor()) == 0
                    && Color.alpha(colors.getColorForState(stateEnabledPressed, 0)) != 0) {
                Log.w(
                        tag,
                        "Use a non-transparent color for the default color as it will be used to "
                                + "finish ripple animations.");
            }
            return colors;
        } else {
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }
    }
}
