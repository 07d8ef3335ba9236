package account;

import android.graphics.Color;
import android.text.TextPaint;

public final class TextStyleUtil {
    /**
     * 为 TextPaint 设置颜色与下划线。
     *
     * @param textPaint 将要修改的 TextPaint。
     * @param color 文本颜色，格式为 "#FFFFFF" 这样的十六进制数。
     * @param underline 是否包含下划线。
     */
    public static void applyColorAndUnderline(String color, TextPaint textPaint, boolean underline) {
        textPaint.setColor(Color.parseColor(color));
        textPaint.setUnderlineText(underline);
    }
}
