/*
 * Either inflates billing_item or wraps a row that is already inflated. bind looks up each child
 * by id once and keeps the results in final fields.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivia.client.R;

/**
 * Holds the views of layout billing_item, one row of BillingListFragment: remark, time, signed
 * amount and a coloured status label.
 */
public final class BillingItemBinding {
  public final LinearLayout root;

  public final TextView remark;

  public final TextView createTime;

  public final TextView money;

  public final TextView status;

  private BillingItemBinding(LinearLayout root, TextView remark, TextView createTime,
      TextView money, TextView status) {
    this.root = root;
    this.remark = remark;
    this.createTime = createTime;
    this.money = money;
    this.status = status;
  }

  public static BillingItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout params. When asked,
    // attaching is a separate addView, and parent must then be non-null.
    View rootView = inflater.inflate(R.layout.billing_item, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  public static BillingItemBinding bind(View rootView) {
    // The root must be a LinearLayout or the cast throws. An id missing from the layout gives a
    // null field, not an error.
    return new BillingItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.remark),
        rootView.findViewById(R.id.create_time),
        rootView.findViewById(R.id.money),
        rootView.findViewById(R.id.status));
  }
}
