/*
 * Wraps View.canScrollVertically with a null check: a null view counts as unable to scroll in
 * either direction.
 */
package scroll;

import android.view.View;

/**
 * Tells whether a view can still scroll its content vertically.
 */
public class ScrollChecker {
    /** True when the content can scroll further up (towards its start). */
    public boolean canScrollUp(View view) {
        // Direction -1 asks about scrolling toward the top; 1 asks about scrolling toward the
        // bottom.
        return view != null && view.canScrollVertically(-1);
    }

    /** True when the content can scroll further down (towards its end). */
    public boolean canScrollDown(View view) {
        return view != null && view.canScrollVertically(1);
    }
}
