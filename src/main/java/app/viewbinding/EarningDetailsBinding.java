package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyrivia.client.R;
import com.cyrivia.client.widget.Toolbar;

/**
 * Holds the views of layout earning_details: the toolbar of EarningDetailsActivity.
 */
public final class EarningDetailsBinding {
  public final LinearLayout root;

  public final Toolbar toolbar;

  private EarningDetailsBinding(LinearLayout root, Toolbar toolbar) {
    this.root = root;
    this.toolbar = toolbar;
  }

  public static EarningDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EarningDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.earning_details, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  public static EarningDetailsBinding bind(View rootView) {
    return new EarningDetailsBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.toolbar));
  }
}
