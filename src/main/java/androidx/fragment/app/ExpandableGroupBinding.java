/*
 * Wraps the views of one brand group row so the list can reach its title and indicator without
 * looking them up again. inflate creates the row and hands it to bind, and bind finds both
 * children once and keeps them in final fields.
 */
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivia.client.R;

/**
 * Holds the views of layout expandable_group, a brand row of VehicleBrandActivity: name and the
 * expanded / collapsed arrow. The package is the one VehicleBrandActivity imports; AndroidX has no
 * such class.
 */
public final class ExpandableGroupBinding {
  public final LinearLayout root;

  public final TextView title;

  public final ImageView indicator;

  private ExpandableGroupBinding(LinearLayout root, TextView title, ImageView indicator) {
    this.root = root;
    this.title = title;
    this.indicator = indicator;
  }

  public static ExpandableGroupBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach false still gives the root the parent's layout params. The
    // inflater then returns the row itself, and attaching is done separately below.
    View rootView = inflater.inflate(R.layout.expandable_group, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this throws NullPointerException.
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  public static ExpandableGroupBinding bind(View rootView) {
    // The cast throws if the layout's top element is not a LinearLayout. An id missing from the
    // layout gives a null field instead of an error.
    return new ExpandableGroupBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.title),
        rootView.findViewById(R.id.indicator));
  }
}
