/*
 * Static wrappers that resolve colour state lists and drawables through AppCompatResources. The
 * private constructor keeps the class from being instantiated.
 */
package compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Loads colour state lists and drawables by resource id, with AppCompat's compatibility handling.
 */
public final class ResourceLoader {
    private ResourceLoader() {}

    public static ColorStateList getColorStateList(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
