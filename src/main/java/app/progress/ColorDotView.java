/*
 * An ImageView drawn as a colored oval with a 4dp elevation, whose color can later be changed
 * through setBackgroundColor.
 */
package app.progress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.ImageView;

/**
 * 颜色点View
 *
 */
@SuppressLint({"ViewConstructor", "AppCompatCustomView"})
public class ColorDotView extends ImageView {


    public int radius;

    public ColorDotView(Context context, int backgroundColor) {
        super(context);
        final float density = getResources().getDisplayMetrics().density;
        // The radius is truncated to whole pixels, e.g. density 1.5 gives 5.25, stored as 5.
        radius = (int) (3.5f * density);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        setElevation(4 * density);
        circle.getPaint().setColor(backgroundColor);
        setBackground(circle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setBackgroundColor(int i) {
        // This repaints the oval in place instead of replacing the background; if something else
        // has become the background, the call does nothing.
        if (getBackground() instanceof ShapeDrawable) {
            final ShapeDrawable background = (ShapeDrawable) getBackground();
            background.getPaint().setColor(i);
        }
    }
}
