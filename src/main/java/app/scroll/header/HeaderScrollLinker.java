/*
 * Links a scrollable view to a pull-to-refresh layout. It reports whether the target can scroll,
 * finds the scrollable child under a touch point, shifts header, pinned, content, top and bottom
 * views by a drag offset, and scrolls the view step by step from an animator. The three view
 * fields start as the same view. scrollOffset holds the last animated value, so each update
 * scrolls only the difference. startAnimationIfScrollable has to run first and returns this as the
 * listener only when the view can move in the offset's direction.
 */
package app.scroll.header;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.viewpager.widget.ViewPager;

import callback.ScrollListener;
import scroll.ScrollChecker;
import scrollhost.ScrollTargetHost;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class HeaderScrollLinker implements ScrollTargetHost, ScrollListener,
    ValueAnimator.AnimatorUpdateListener {

  public View scrollableView;
  public View contentView;
  public View targetView;

  public View topView;
  public View bottomView;

  public int scrollOffset = 0;
  public boolean upEnabled = true;
  public boolean downEnabled = true;
  public ScrollChecker scrollChecker = new ScrollChecker();

  public HeaderScrollLinker(View scrollableView) {
    this.scrollableView = scrollableView;
    contentView = scrollableView;
    targetView = scrollableView;
  }

  public boolean canScrollUp() {
    return downEnabled && scrollChecker.canScrollUp(targetView);
  }

  public boolean canScrollDown() {
    return upEnabled && scrollChecker.canScrollDown(targetView);
  }

  /**
   * Searches children from last to first and returns the first one that contains the point, or
   * defaultView if none does.
   */
  public View findScrollTarget(View parent, PointF point, View defaultView) {
    if (parent instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) parent;
      int childCount = viewGroup.getChildCount();
      PointF offset = new PointF();
      while (childCount-- > 0) {
        View child = viewGroup.getChildAt(childCount);
        if (SmartUtil.isTransformedTouchPointInView(viewGroup, child, point.x, point.y, offset)) {
          // A ViewPager or non-scrollable child is searched recursively with the point shifted
          // into its coordinates. The shift is undone afterwards, so the caller's PointF comes
          // back unchanged.
          if (child instanceof ViewPager || !SmartUtil.isScrollableView(child)) {
            point.offset(offset.x, offset.y);
            child = findScrollTarget(child, point, defaultView);
            point.offset(-offset.x, -offset.y);
          }
          return child;
        }
      }
    }
    return defaultView;
  }

  // Moves the header or pinned view when one of them takes the offset, otherwise the content view
  public void translateHeaderAndPinned(int value, int headerId, int pinnedId) {
    // Positive values go to the header and negative ones to the pinned view. Whichever view takes
    // the value resets the content view to 0. For example, value 30 with a header moves the header
    // by 30 and leaves the content at 0, while without a header the content moves by 30.
    boolean translateContentView = false;
    if (headerId != View.NO_ID) {
      View headerView = contentView.findViewById(headerId);
      if (headerView != null) {
        if (value > 0) {
          translateContentView = true;
          headerView.setTranslationY(value);
        } else if (headerView.getTranslationY() > 0) {
          headerView.setTranslationY(0.0F);
        }
      }
    }
    if (pinnedId != View.NO_ID) {
      View pinnedView = contentView.findViewById(pinnedId);
      if (pinnedView != null) {
        if (value < 0) {
          translateContentView = true;
          pinnedView.setTranslationY(value);
        } else if (pinnedView.getTranslationY() < 0) {
          pinnedView.setTranslationY(0.0F);
        }
      }
    }
    if (!translateContentView) {
      contentView.setTranslationY(value);
    } else {
      contentView.setTranslationY(0.0F);
    }
    // The top view follows only downward offsets and the bottom view only upward ones. For
    // example, value -20 gives top 0 and bottom -20.
    View topView = this.topView;
    if (topView != null) {
      topView.setTranslationY((float) Math.max(0, value));
    }
    View bottomView = this.bottomView;
    if (bottomView != null) {
      bottomView.setTranslationY((float) Math.min(0, value));
    }
  }

  public ValueAnimator.AnimatorUpdateListener startAnimationIfScrollable(int offset) {
    View view = scrollableView;
    // An offset of 0, or a view already at the edge in that direction, returns null, so no update
    // listener is attached.
    if (view != null && offset != 0
        && (offset < 0 && view.canScrollVertically(1)
        || offset > 0 && scrollableView.canScrollVertically(-1))) {
      this.scrollOffset = offset;
      return this;
    }
    return null;
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    int currentValue = (int) animation.getAnimatedValue();
    try {
      // The step is the change since the last frame, scaled by scaleY. For example, with
      // scrollOffset -100 and an animated value of -60, the view scrolls 40 and scrollOffset
      // becomes -60.
      float value = (float) (currentValue - scrollOffset) * scrollableView.getScaleY();
      // Lists are moved with scrollListBy, because scrollBy on an AbsListView does not move its
      // items.
      if (scrollableView instanceof AbsListView) {
        ((AbsListView) scrollableView).scrollListBy((int) value);
      } else {
        scrollableView.scrollBy(0, (int) value);
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
    // This runs even after a caught error, so a failed frame is not repeated on the next update.
    scrollOffset = currentValue;
  }
}
