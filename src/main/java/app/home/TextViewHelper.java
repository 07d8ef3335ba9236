/*
 * Sets a TextView's padding and text in one call, converting only the bottom padding from dp.
 */
package app.home;

import android.widget.TextView;

import app.display.DisplayUtils;

public final class TextViewHelper {
    /**
     * 设置内边距和文本
     * @param bottomDp 底部内边距，单位为 dp
     */
    public static void setPaddingAndText(float bottomDp, TextView tv, int left, int top, int right, String text) {
        // left, top and right pass through unchanged as pixel values.
        tv.setPadding(left, top, right, DisplayUtils.dpToPx(bottomDp));
        tv.setText(text);
    }
}
