/*
 * Two construction paths fill separate field sets. inflate goes through the private constructor
 * and fills progressBar through tvUserName, while the public constructor fills priceView through
 * timeView; each path sets the other set to null. A caller must read only the fields its path
 * filled. root and altRoot point to the same RelativeLayout on both paths, and rootIndex is set
 * the same way by both constructors.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivia.client.R;

/**
 * Holds the views of one of two layouts. inflate gives layout update_dialog: the download progress
 * popup of ActionTask (progressBar, container) and the group row of SearchActivity (ivAvatar,
 * tvTime, tvGroupEnd, tvUserNum, tvUserName). The public constructor takes the coupon row that
 * CouponPopup inflates and looks up itself (layout coupon_item: priceView, useButton, nameView,
 * timeView). The fields of the other layout are null.
 */
public final class UpdateDialogBinding {
  public final RelativeLayout root;

  /** Always 0: CouponPopup shows altRoot only for index 5. */
  public final int rootIndex;

  /** The same view as root. */
  public final View altRoot;

  public final ProgressBar progressBar;

  public final View container;

  public final ImageView ivAvatar;

  public final TextView tvTime;

  public final TextView tvGroupEnd;

  public final TextView tvUserNum;

  public final TextView tvUserName;

  public final View priceView;

  public final View useButton;

  public final View nameView;

  public final View timeView;

  /**
   * Reached only from inflate; the coupon fields stay null.
   */
  private UpdateDialogBinding(RelativeLayout root, ProgressBar progressBar, View container,
      ImageView ivAvatar, TextView tvTime, TextView tvGroupEnd, TextView tvUserNum,
      TextView tvUserName) {
    this.root = root;
    this.rootIndex = 0;
    this.altRoot = root;
    this.progressBar = progressBar;
    this.container = container;
    this.ivAvatar = ivAvatar;
    this.tvTime = tvTime;
    this.tvGroupEnd = tvGroupEnd;
    this.tvUserNum = tvUserNum;
    this.tvUserName = tvUserName;
    this.priceView = null;
    this.useButton = null;
    this.nameView = null;
    this.timeView = null;
  }

  /** The coupon row; priceContainer is accepted but not kept. */
  public UpdateDialogBinding(RelativeLayout root, TextView priceView, LinearLayout priceContainer,
      TextView useButton, TextView nameView, TextView timeView) {
    // The caller passes views it found itself; nothing is looked up here, and the update and
    // group-row fields below are left null.
    this.root = root;
    this.rootIndex = 0;
    this.altRoot = root;
    this.progressBar = null;
    this.container = null;
    this.ivAvatar = null;
    this.tvTime = null;
    this.tvGroupEnd = null;
    this.tvUserNum = null;
    this.tvUserName = null;
    this.priceView = priceView;
    this.useButton = useButton;
    this.nameView = nameView;
    this.timeView = timeView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and is not attached; the caller
   * adds it where needed.
   */
  public static UpdateDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UpdateDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, then added explicitly, so parent still shapes the root's layout params.
    // attachToParent with a null parent throws NullPointerException.
    View rootView = inflater.inflate(R.layout.update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // The root must be a RelativeLayout or the cast throws. Any of the seven ids the layout lacks
    // leaves its field null.
    return new UpdateDialogBinding((RelativeLayout) rootView,
        rootView.findViewById(R.id.progress_bar), rootView.findViewById(R.id.container),
        rootView.findViewById(R.id.iv_avatar), rootView.findViewById(R.id.tv_time),
        rootView.findViewById(R.id.tv_group_end), rootView.findViewById(R.id.tv_user_num),
        rootView.findViewById(R.id.tv_user_name));
  }
}
