/*
 * Lets a pull-to-refresh layout question its content without knowing the content's type.
 */
package scrollhost;

import android.graphics.PointF;
import android.view.View;

/**
 * Content that a pull-to-refresh layout scrolls: it tells whether the content can still scroll
 * and which child view a touch point scrolls.
 */
public interface ScrollTargetHost {
    boolean canScrollUp();

    boolean canScrollDown();

    /**
     * The touch point is a PointF, so coordinates keep their fractional part.
     */
    View findScrollTarget(View parent, PointF point, View defaultView);
}
