package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import checks.NullChecks;

public final class StyledAttributesHelper {

    /**
     * Reads the styleable attributes and hands them to the helper; the array is recycled
     * afterwards, so the helper must not keep it.
     */
    public static void applyStyledAttributes(
            Context context,
            AttributeSet attr,
            int[] styleable,
            String propertyName,
            RoundedCornerHelper roundedCornerHelper
    ) {
        TypedArray typedArray = context.obtainStyledAttributes(attr, styleable);
        NullChecks.checkExpression(typedArray, propertyName);
        roundedCornerHelper.applyAttributes(typedArray);
        typedArray.recycle();
    }
}
