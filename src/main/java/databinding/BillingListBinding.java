/*
 * A view binding for layout billing_list. inflate builds the view tree, and bind looks each view
 * up by id once and keeps it in a final field. getTvEmpty instead looks its view up again on every
 * call. Callers reach the views through the fields after calling inflate or bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivia.client.R;
import com.cyrivia.client.widget.Toolbar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Holds the views of layout billing_list. One binding, three callers: BillingListFragment
 * (refreshLayout around recyclerView), VehicleBrandActivity (toolbar and the brand listView) and
 * OrderPartsView's part row (tvName, tvCount, tvPrice); the layout holds the views all three read.
 * refreshLayout is the layout's SmartRefreshLayout, kept as its RefreshLayout interface (javac
 * cannot check the class itself: it implements android.support.v4 interfaces that are not on the
 * class path).
 */
public final class BillingListBinding {
  public final LinearLayout root;

  public final Toolbar toolbar;

  public final ExpandableListView listView;

  public final RefreshLayout refreshLayout;

  public final RecyclerView recyclerView;

  public final TextView tvName;

  public final TextView tvCount;

  public final TextView tvPrice;

  private BillingListBinding(LinearLayout root, Toolbar toolbar, ExpandableListView listView,
      RefreshLayout refreshLayout, RecyclerView recyclerView, TextView tvName, TextView tvCount,
      TextView tvPrice) {
    this.root = root;
    this.toolbar = toolbar;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.tvName = tvName;
    this.tvCount = tvCount;
    this.tvPrice = tvPrice;
  }

  /** The vehicle brand list's empty text (VehicleBrandActivity), looked up in the layout. */
  public TextView getTvEmpty() {
    // Not cached in a field, so each call does a fresh findViewById; the result is null if the
    // inflated layout has no tv_empty view.
    return root.findViewById(R.id.tv_empty);
  }

  public static BillingListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BillingListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params. The view is
    // then added by hand below, which needs a non-null parent.
    View rootView = inflater.inflate(R.layout.billing_list, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  public static BillingListBinding bind(View rootView) {
    // findViewById returns null for any id the layout lacks, so any field may be null. The root
    // must be a LinearLayout, or the cast throws ClassCastException, and refresh_layout must
    // implement RefreshLayout.
    return new BillingListBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.list_view),
        (RefreshLayout) rootView.findViewById(R.id.refresh_layout),
        rootView.findViewById(R.id.recycler_view),
        rootView.findViewById(R.id.tv_name),
        rootView.findViewById(R.id.tv_count),
        rootView.findViewById(R.id.tv_price));
  }
}
