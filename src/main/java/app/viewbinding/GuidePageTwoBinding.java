/*
 * Binds the views of one inflated guide page. bind casts the given root to RelativeLayout, looks
 * up three images and a text view by id, and hands them to the private constructor, which only
 * stores them.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivia.client.R;

/**
 * Holds the views of layout guide_page_two: the page's four pictures, placed by
 * GuidePageTwoFragment on a 360x640 design.
 */
public final class GuidePageTwoBinding {
  public final RelativeLayout root;

  public final ImageView topLeftView;

  public final ImageView upperRightView;

  public final TextView lowerRightView;

  public final ImageView bottomView;

  private GuidePageTwoBinding(RelativeLayout root, ImageView topLeftView, ImageView upperRightView,
      TextView lowerRightView, ImageView bottomView) {
    this.root = root;
    this.topLeftView = topLeftView;
    this.upperRightView = upperRightView;
    this.lowerRightView = lowerRightView;
    this.bottomView = bottomView;
  }

  /**
   * Nothing is inflated here, so pass the page's root after inflation. findViewById returns null
   * for an id the root lacks, and that field is then null.
   */
  public static GuidePageTwoBinding bind(View rootView) {
    return new GuidePageTwoBinding((RelativeLayout) rootView,
        rootView.findViewById(R.id.iv_guide_one), rootView.findViewById(R.id.iv_guide_two),
        rootView.findViewById(R.id.tv_guide_three), rootView.findViewById(R.id.iv_guide_four));
  }
}
