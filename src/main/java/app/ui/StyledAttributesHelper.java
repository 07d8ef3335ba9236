/*
 * Reads a view's styled attributes for the given styleable and hands the TypedArray to a
 * RoundedCornerHelper, recycling it afterwards.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

public final class StyledAttributesHelper {

    public static void applyStyledAttributes(
            Context context,
            AttributeSet attr,
            int[] styleable,
            String propertyName,
            RoundedCornerHelper roundedCornerHelper
    ) {
        TypedArray typedArray = context.obtainStyledAttributes(attr, styleable);
        // propertyName only labels the error thrown if the array is null.
        Intrinsics.checkNotNullExpressionValue(typedArray, propertyName);
        roundedCornerHelper.readAttributes(typedArray);
        // Recycled right after readAttributes, so the helper must not keep the array.
        typedArray.recycle();
    }
}
