/*
 * Styles a label from a color string, a size unit and a size, and returns new LinearLayout
 * parameters of width i2 and height i3.
 */
package app.order.ui;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ViewStyleUtil {
    public static LinearLayout.LayoutParams styleLabel(String str, TextView textView, int i, float f, int i2, int i3) {
        textView.setTextColor(Color.parseColor(str));
        textView.setTextSize(i, f);
        return new LinearLayout.LayoutParams(i2, i3);
    }
}
