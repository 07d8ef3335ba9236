/*
 * Inflates a layout whose root is a FrameLayout, looks up its title text view by R.id.title, and
 * keeps both with a variant number. inflate records variant 0 and throws when the title is absent;
 * getRoot returns actionOne whatever the variant.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrivia.client.R;

// A frame holding one text view; variant marks which layout it was built for.
public final class TitleItemBinding {
  public final int variant;

  public final FrameLayout actionOne;

  public final TextView actionTwo;

  public TitleItemBinding(FrameLayout actionOne, TextView actionTwo, int variant) {
    this.variant = variant;
    // Variant 1, variant 2 and any other value all store the same two fields; only the variant
    // field differs.
    if (variant != 1) {
      if (variant != 2) {
        this.actionOne = actionOne;
        this.actionTwo = actionTwo;
        return;
      }
      this.actionOne = actionOne;
      this.actionTwo = actionTwo;
      return;
    }
    this.actionOne = actionOne;
    this.actionTwo = actionTwo;
  }

  public static TitleItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View rootView = inflater.inflate(2131427494, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // findChildViewById searches the root's children, not the root itself, so the title must sit
    // below the frame.
    TextView actionTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.title);
    if (actionTwo == null) {
      // The exception carries the resource name of the id, not its number.
      String missingId = rootView.getResources().getResourceName(R.id.title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new TitleItemBinding((FrameLayout) rootView, actionTwo, 0);
  }

  public FrameLayout getRoot() {
    switch (variant) {
      case 0:
        return actionOne;
      case 1:
        return actionOne;
      default:
        return actionOne;
    }
  }
}
