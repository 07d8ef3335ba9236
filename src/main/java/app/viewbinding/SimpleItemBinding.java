/*
 * Inflates a layout whose root is a LinearLayout, finds its one required text view, and keeps both
 * with a variant number. inflate records variant 0 and throws NullPointerException naming the id
 * when the text view is absent; getRoot returns actionOne, the root, for every variant.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

// A linear layout holding one text view; variant marks which layout it was built for.
public final class SimpleItemBinding {
  public final int variant;

  public final LinearLayout actionOne;

  public final TextView actionTwo;

  public SimpleItemBinding(LinearLayout actionOne, TextView actionTwo, int variant) {
    this.variant = variant;
    // Both paths store the same two fields, so any variant value builds the same holder apart from
    // the variant field itself.
    if (variant != 1) {
      this.actionOne = actionOne;
      this.actionTwo = actionTwo;
      return;
    }
    this.actionOne = actionOne;
    this.actionTwo = actionTwo;
  }

  public static SimpleItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps rootView as the layout's own root, so the
    // LinearLayout cast below applies to it rather than to parent.
    View rootView = inflater.inflate(2131427544, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    TextView actionTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131232029);
    if (actionTwo == null) {
      String missingId = rootView.getResources().getResourceName(2131232029);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SimpleItemBinding((LinearLayout) rootView, actionTwo, 0);
  }

  public LinearLayout getRoot() {
    switch (variant) {
      case 0:
        return actionOne;
      default:
        return actionOne;
    }
  }
}
