/*
 * Callbacks for a pull-to-refresh container. startAnimationIfScrollable returns an update listener
 * that the caller attaches to its own ValueAnimator.
 */
package callback;

import android.animation.ValueAnimator;

/**
 * Follows the pull offset of a refresh layout: moves the header, pinned view or content by it, and
 * scrolls the content on when a refresh finishes.
 */
public interface ScrollListener {
    void translateHeaderAndPinned(int value, int headerId, int pinnedId);

    ValueAnimator.AnimatorUpdateListener startAnimationIfScrollable(int offset);
}
