package viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of the buy-it-now order confirmation that BuyItNowActivityResultCallback fills
 * in: installer and shop, the car row or its add button, the address row or its add button. Nothing
 * inflates it yet (its activity, BuyItNowOrderConfirmActivity, is not in the code), so it has the
 * constructor only.
 */
public final class BuyItNowConfirmBinding {
  public final LinearLayout root;

  public final TextView tvInstallerContact;

  public final TextView tvShopName;

  public final View rlCarInfo;

  public final View llAddCar;

  public final View rlAddAddress;

  public final TextView tvPersonUserName;

  public final TextView tvPersonAddress;

  public BuyItNowConfirmBinding(LinearLayout root, TextView tvInstallerContact, TextView tvShopName,
      View rlCarInfo, View llAddCar, View rlAddAddress, TextView tvPersonUserName,
      TextView tvPersonAddress) {
    this.root = root;
    this.tvInstallerContact = tvInstallerContact;
    this.tvShopName = tvShopName;
    this.rlCarInfo = rlCarInfo;
    this.llAddCar = llAddCar;
    this.rlAddAddress = rlAddAddress;
    this.tvPersonUserName = tvPersonUserName;
    this.tvPersonAddress = tvPersonAddress;
  }
}
