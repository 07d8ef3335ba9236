/*
 * Reads a text-appearance style resource into fields and applies them to a TextPaint, resolving
 * the typeface in stages. A font resource that can be loaded takes priority. Failing that, a named
 * family is created, and finally a generic family is chosen by typefaceIndex, each combined with
 * textStyle. The typeface and fontLoaded fields are shared state: getFont returns the cached
 * typeface once fontLoaded is set, and fetchFont may update both later from an asynchronous
 * callback. updateMeasureState sets the typeface, style, size and spacing on a paint, and
 * updateDrawState then adds the text and shadow colors.
 */
package ui.textstyle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import com.google.android.material.R;

import corecompat.ResourcesCompat;

public class TextAppearance {
    private static final String TAG="TextAppearance";
    public final ColorStateList textColor;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final int textStyle;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public float textSize;
    public boolean fontLoaded = false;
    public Typeface typeface;
    public final int typefaceIndex;
    public final int fontFamilyResId;
    public final String fontFamilyName;

    public TextAppearance(Context context, int id) {
        // Attributes come from two styleables in turn. Each TypedArray is recycled before the next
        // one is obtained.
        TypedArray appearance = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
        textSize=appearance.getDimension(R.styleable.TextAppearance_android_textSize, 0);
        textColor=TextAppearanceUtils.getColorStateList(context, appearance, R.styleable.TextAppearance_android_textColor);
        TextAppearanceUtils.getColorStateList(context, appearance, R.styleable.TextAppearance_android_textColorHint);
        TextAppearanceUtils.getColorStateList(context, appearance, R.styleable.TextAppearance_android_textColorLink);
        textStyle=appearance.getInt(R.styleable.TextAppearance_android_textStyle, 0);
        // The typeface index defaults to 1, which updateTypeface maps to sans-serif.
        typefaceIndex=appearance.getInt(R.styleable.TextAppearance_android_typeface, 1);
        int fontFamilyIndex = R.styleable.TextAppearance_fontFamily;
        // The app-level fontFamily attribute takes precedence, and the android: one is used only
        // when the app-level one is absent. The same index yields both a resource id, which is 0
        // if none is set, and a plain family-name string.
        boolean hasFontFamily = appearance.hasValue(fontFamilyIndex);
        if (!hasFontFamily) fontFamilyIndex = R.styleable.TextAppearance_android_fontFamily;
        fontFamilyResId=appearance.getResourceId(fontFamilyIndex, 0);
        fontFamilyName=appearance.getString(fontFamilyIndex);
        appearance.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
        shadowColor=TextAppearanceUtils.getColorStateList(context, appearance, R.styleable.TextAppearance_android_shadowColor);
        shadowDx=appearance.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
        shadowDy=appearance.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
        shadowRadius=appearance.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);
        appearance.recycle();
        appearance = context.obtainStyledAttributes(id, R.styleable.MaterialTextAppearance);
        // hasLetterSpacing is stored separately so that applyTypefaceToPaint leaves the paint's
        // spacing alone when the style sets none, rather than writing 0.
        hasLetterSpacing = appearance.hasValue(R.styleable.MaterialTextAppearance_android_letterSpacing);
        letterSpacing = appearance.getFloat(R.styleable.MaterialTextAppearance_android_letterSpacing, 0);
        appearance.recycle();
    }

    public final void updateTypeface() {
        // A named family is tried only when no typeface is set yet, for example after a
        // font-resource load left typeface null.
        if (typeface == null && fontFamilyName != null) {
            typeface = Typeface.create(fontFamilyName, textStyle);
        }
        if (typeface == null) {
            // The fallback mapping is 1 to sans-serif, 2 to serif and 3 to monospace, with
            // anything else giving the default family. For example, index 0 gives DEFAULT, and
            // textStyle is then applied to whichever family was chosen.
            switch (typefaceIndex) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }
            typeface = Typeface.create(typeface, textStyle);
        }
    }

    public Typeface getFont(Context context) {
        // Once fontLoaded is true, the cached typeface is returned without reading resources
        // again.
        if (fontLoaded) {
            return typeface;
        }

        // Restricted contexts skip the resource load. Unsupported or missing fonts fall through
        // with no log, other errors are logged, and updateTypeface then supplies a fallback if
        // typeface is still null.
        if (!context.isRestricted()) {
            try {
                typeface = ResourcesCompat.getFont(context, fontFamilyResId);
                if (typeface != null) {
                    typeface = Typeface.create(typeface, textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException e) {
            } catch (Exception e) {
                Log.d(TAG, "Error loading font " + fontFamilyName, e);
            }
        }
        updateTypeface();
        // fontLoaded is set even after a failed load, so later calls reuse the fallback instead of
        // retrying.
        fontLoaded = true;
        return typeface;
    }

    /**
     * Loads the {@link Typeface} for this text style and reports it to the callback.
     *
     * @param context the context used for obtaining any font resources.
     * @param callback the callback to use when the font is retrieved.
     */
    public void fetchFont(Context context, FontRequestCallback callback) {
        // A font that can be loaded right now is resolved at once. Otherwise a fallback is
        // prepared, so typeface already holds something usable before any asynchronous result
        // arrives.
        if (isFontResourceAvailable(context)) {
            getFont(context);
        } else {
            updateTypeface();
        }

        // With no font resource there is nothing to wait for, so the current typeface is treated
        // as final.
        if (fontFamilyResId == 0) {
            fontLoaded = true;
        }

        if (fontLoaded) {
            // Both immediate outcomes are reported through onFontRetrieved, with true as the
            // second argument.
            callback.onFontRetrieved(typeface, true);
            return;
        }

        try {
            ResourcesCompat.FontCallback fontCallback =
                    new ResourcesCompat.FontCallback() {
                        @Override
                        public void onFontRetrieved(Typeface typeface) {
                            // The asynchronous result replaces the cached typeface, with textStyle
                            // applied, before the caller is told.
                            TextAppearance.this.typeface = Typeface.create(typeface, textStyle);
                            fontLoaded = true;
                            callback.onFontRetrieved(TextAppearance.this.typeface, false);
                        }

                        @Override
                        public void onFontRetrievalFailed(int reason) {
                            // On failure fontLoaded is still set, so a later getFont returns the
                            // fallback chosen by updateTypeface.
                            fontLoaded = true;
                            callback.onFontRetrievalFailed(reason);
                        }
                    };
            ThreadLocal<TypedValue> value = ResourcesCompat.sTempTypedValue;
            if (context.isRestricted()) {
                // A restricted context is reported as a failure with reason -4 instead of a load
                // being attempted.
                fontCallback.callbackFailAsync(-4, null);
            } else {
                // Unlike the availability probe, this call passes fontCallback and sets the last
                // flag to false.
                ResourcesCompat.loadFont(context, fontFamilyResId, new TypedValue(), 0, fontCallback, null, false, false);
            }
        } catch (Resources.NotFoundException e) {
            // A missing resource reports reason 1, and any other error reports reason -3. Both
            // cases mark the font as loaded, so it is not tried again.
            fontLoaded = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d(TAG, "Error loading font " + fontFamilyName, e);
            fontLoaded = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    public final boolean isFontResourceAvailable(Context context) {
        // A font counts as available only when a resource id is set, the context is not
        // restricted, and a probe load with no callback and the last flag set to true returns a
        // typeface.
        if (fontFamilyResId != 0) {
            ThreadLocal<TypedValue> value = ResourcesCompat.sTempTypedValue;
            if (context.isRestricted()) return false;
            return ResourcesCompat.loadFont(context, fontFamilyResId, new TypedValue(), 0, null, null, false, true) != null;
        }
        return false;
    }

    /**
     * @param context the context used for obtaining any font resources.
     * @param callback the callback to use when the font is retrieved.
     */
    public void updateDrawState(Context context, TextPaint textPaint, FontRequestCallback callback) {
        // Measurement state (typeface, style, size and spacing) is applied first, so this method
        // only adds colors on top.
        updateMeasureState(context, textPaint, callback);

        int colorStateList;

        // Text color is resolved for the paint's drawableState and falls back to the list's
        // default color. With no textColor, the fixed value -16777216 is used.
        if (textColor != null) {
            colorStateList = textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor());
        } else colorStateList = -16777216;
        textPaint.setColor(colorStateList);

        float shadowRadius = this.shadowRadius;
        float shadowDx = this.shadowDx;
        float shadowDy = this.shadowDy;

        // Shadow color uses the same state lookup. With no shadowColor the color is 0, and the
        // radius and offsets are still passed to setShadowLayer.
        if (shadowColor != null) {
            colorStateList = shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor());
        }
        else colorStateList = 0;

        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, colorStateList);
    }

    /**
     * Applies the typeface and the text measurement properties to the paint.
     *
     * @param context the context used for obtaining any font resources.
     * @param textPaint the text paint to update the text measurement properties on.
     * @param callback the callback to use when the font is retrieved.
     */
    public void updateMeasureState(Context context, TextPaint textPaint, FontRequestCallback callback) {
        // If the font can be loaded now, the paint gets it directly. Otherwise the paint first
        // gets the fallback and fetchFont is started. When the real typeface arrives,
        // TextAppearanceCallback applies it to this same paint.
        if (isFontResourceAvailable(context)) {
            applyTypefaceToPaint(textPaint, getFont(context));
        } else {
            updateTypeface();
            applyTypefaceToPaint(textPaint, typeface);
            TextAppearanceCallback appearanceCallback = new TextAppearanceCallback(this, textPaint, callback);
            fetchFont(context, appearanceCallback);
        }
    }

    public void applyTypefaceToPaint(TextPaint textPaint, Typeface typeface) {
        textPaint.setTypeface(typeface);
        // Only the style bits the typeface lacks are faked. For example, textStyle BOLD|ITALIC (3)
        // on a typeface that is already bold (1) leaves 2, so skew is set to -0.25 and fake bold
        // stays off.
        int style = (textStyle & ~typeface.getStyle());
        textPaint.setFakeBoldText((style & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((style & Typeface.ITALIC) != 0 ? -0.25f : 0);
        textPaint.setTextSize(textSize);
        if (hasLetterSpacing) {
            textPaint.setLetterSpacing(letterSpacing);
        }
    }
}
