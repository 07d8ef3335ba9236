/*
 * Inflates a layout whose root is a FrameLayout, finds its one required text view, and keeps both
 * with an int variant. inflate records variant 0 and throws when the text view is absent; getRoot
 * returns the frame for every variant.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

// A frame holding one text view; variant marks which layout it was built for.
public final class CardItemBinding {
  public final int variant;

  public final FrameLayout primary;

  public final TextView title;

  /** The same view as title. */
  public final TextView textView;

  public CardItemBinding(FrameLayout primary, TextView title, int variant) {
    this.variant = variant;
    // Set before the branch, so textView and title hold the same view for any variant.
    this.textView = title;
    // Both paths store the same two fields, so only the variant field differs between variants.
    if (variant != 1) {
      this.primary = primary;
      this.title = title;
      return;
    }
    this.primary = primary;
    this.title = title;
  }

  public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and adding afterwards makes rootView the layout's own root, so
    // the FrameLayout cast below applies to it rather than to parent; parent must be non-null when
    // attachToParent is true.
    View rootView = inflater.inflate(2131427586, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131232157);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(2131232157);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CardItemBinding((FrameLayout) rootView, title, 0);
  }

  public FrameLayout getRoot() {
    switch (variant) {
      case 0:
        return primary;
      default:
        return primary;
    }
  }
}
