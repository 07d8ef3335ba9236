/*
 * Holds the views of one group row together with the layout variant they came from. bind finds the
 * views by id in an inflated row and always records variant 0. The public constructor lets a
 * caller pass views and a variant directly.
 */
package app.viewbinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyrivia.base.widget.RoundedTextView;
import com.cyrivia.client.widget.GroupCountDownWidget;

/**
 * Views of one open group in the home group-buy card (layout item_group_member): join button,
 * countdown, first joiner's avatar and nickname, and the "still needed" text.
 */
public final class GroupItemBinding {
  public final RelativeLayout root;

  public final RoundedTextView btnGroup;

  public final GroupCountDownWidget countDownView;

  public final AppCompatImageView avatarView;

  public final TextView limitView;

  public final TextView nicknameView;

  /** Which layout variant the views come from; the home card has only variant 0. */
  public final int variant;

  /**
   * Stores the arguments unchanged; nothing checks that the views belong to root or that variant
   * matches them.
   */
  public GroupItemBinding(RelativeLayout root, RoundedTextView btnGroup,
      GroupCountDownWidget countDownView, AppCompatImageView avatarView, TextView limitView,
      TextView nicknameView, int variant) {
    this.root = root;
    this.btnGroup = btnGroup;
    this.countDownView = countDownView;
    this.avatarView = avatarView;
    this.limitView = limitView;
    this.nicknameView = nicknameView;
    this.variant = variant;
  }

  /** Binds the views of an inflated item_group_member row (variant 0). */
  public static GroupItemBinding bind(android.view.View root) {
    // The root must be a RelativeLayout, or the cast throws. Ids missing from the layout give null
    // fields. Each lookup is cast to its parameter type, so a view of another class, such as a
    // plain ImageView at iv_user_avatar, throws ClassCastException.
    return new GroupItemBinding((RelativeLayout) root,
        root.findViewById(com.cyrivia.client.R.id.btn_group),
        root.findViewById(com.cyrivia.client.R.id.group_countdown),
        root.findViewById(com.cyrivia.client.R.id.iv_user_avatar),
        root.findViewById(com.cyrivia.client.R.id.tv_limit_size),
        root.findViewById(com.cyrivia.client.R.id.tv_user_name), 0);
  }
}
