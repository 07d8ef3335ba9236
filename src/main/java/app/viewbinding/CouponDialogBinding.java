/*
 * The constructor only stores its three arguments in b, c and d, in that order, and looks nothing
 * up. Code that builds it must already have found the views.
 */
package app.viewbinding;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivia.base.widget.RoundedLinearLayout;

/**
 * Views of the coupon bottom dialog (layout dialog_coupon): b the root, c the close button,
 * d the coupon list.
 */
public final class CouponDialogBinding {
  public final RoundedLinearLayout b;

  public final ImageView c;

  public final RecyclerView d;

  public CouponDialogBinding(RoundedLinearLayout root, ImageView close, RecyclerView recyclerView) {
    this.b = root;
    this.c = close;
    this.d = recyclerView;
  }
}
