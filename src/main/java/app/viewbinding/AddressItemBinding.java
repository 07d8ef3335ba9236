/*
 * Plain holder with a public constructor and no inflate or bind method. Whoever creates it passes
 * views that are already found, and the fields keep exactly those references.
 */
package app.viewbinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivia.base.widget.RoundedTextView;

/**
 * Holds the views of layout address_item, a saved-address row of AddressListAdapter, which inflates
 * the layout by its number and looks the views up itself.
 */
public final class AddressItemBinding {
  public final LinearLayout root;

  public final TextView addressText;

  public final RoundedTextView defaultBadge;

  public final TextView mobile;

  public final TextView userName;

  /**
   * Argument order follows field order. Swapping the three TextView arguments still compiles but
   * puts text in the wrong views.
   */
  public AddressItemBinding(LinearLayout root, TextView addressText, RoundedTextView defaultBadge,
      TextView mobile, TextView userName) {
    this.root = root;
    this.addressText = addressText;
    this.defaultBadge = defaultBadge;
    this.mobile = mobile;
    this.userName = userName;
  }
}
