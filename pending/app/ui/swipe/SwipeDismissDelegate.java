/*
 * Gives a SwipeDismissBehavior to callers of the d_2 interface. When the behavior's s check
 * accepts the view, the view is pushed one full width sideways through r_2.m and made fully
 * transparent.
 */
package app.ui.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import u2.r_2;

import v2.d_2;

public class SwipeDismissDelegate implements d_2 {

    public final SwipeDismissBehavior behavior;

    public SwipeDismissDelegate(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public boolean a(final View view, d_2.a_2 callback) {
        if (behavior.s(view)) {
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
            boolean rightToLeft = (view.getLayoutDirection() == 1);
            // The offset is negative when c is 0 in a right-to-left layout, or 1 in a
            // left-to-right one. For a 300-pixel-wide view that gives -300, and otherwise +300.
            boolean swipeToStart = (behavior.c == 0 && rightToLeft)
                    || (behavior.c == 1 && !rightToLeft);
            int translate = view.getWidth();
            r_2.m(view, swipeToStart ? -translate : translate);
            view.setAlpha(0);
            return true;
        }
        return false;
    }
}
