/*
 * Static helpers that resolve styled attributes. They prefer a resource id loaded through
 * ResourceLoader and fall back to the array's own getter when the attribute is absent, its
 * resource id is 0, or the loader returns null. Two further helpers compare the configuration's
 * font scale against fixed thresholds.
 */
package ui.textstyle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.TintTypedArray;

import compat.ResourceLoader;

public class TextAppearanceUtils {
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = ResourceLoader.getColorStateList(context, resourceId);
                if (value != null) return value;
            }
        }
        return attributes.getColorStateList(index);
    }

    public static ColorStateList getColorStateListCompat(Context context, TintTypedArray attributes, int index) {
        // The TintTypedArray variant checks the wrapped TypedArray for the value and the resource
        // id, but uses the TintTypedArray's own getter for the fallback.
        if (attributes.getWrappedTypeArray().hasValue(index)) {
            int resourceId = attributes.getWrappedTypeArray().getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = ResourceLoader.getColorStateList(context, resourceId);
                if (value != null) return value;
            }
        }
        return attributes.getColorStateList(index);
    }

    public static Drawable getDrawableFromArray(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable value = ResourceLoader.getDrawable(context, resourceId);
                if (value != null) return value;
            }
        }
        return attributes.getDrawable(index);
    }

    public static boolean isLargeFontScale(Context context) {
        // Both thresholds are inclusive. A scale of 1.3 counts as large, and a scale of 2.0
        // satisfies both checks.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static boolean isExtraLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2.0f;
    }
}
