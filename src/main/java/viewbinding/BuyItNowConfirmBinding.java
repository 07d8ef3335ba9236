/*
 * Holds typed references to the order confirmation views, found once by bind in an already
 * inflated root. The eight constructor views are final. The nine fields set after construction
 * stay null until bind assigns them, and any field is null when the layout has no view under its
 * id. Several fields are found under ids with other names, noted below.
 */
package viewbinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivia.client.R;

/**
 * Holds the views of the buy-it-now order confirmation that BuyItNowActivityResultCallback fills
 * in: installer and shop, the car row or its add button, the address row or its add button. Nothing
 * inflates it yet (its activity, BuyItNowOrderConfirmActivity, is not in the code), so it has the
 * constructor only.
 */
public final class BuyItNowConfirmBinding {
  public final LinearLayout root;

  /**
   * Found under id tv_user_name.
   */
  public final TextView tvInstallerContact;

  /**
   * Found under id tv_repair_shop_name.
   */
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

  /** The receiver's phone field of self pick-up and its edit/done toggle. */
  public EditText etReceiveMobile;

  /**
   * Found under id tv_receive_mobile_edit.
   */
  public TextView tvEdit;

  /** The delivery tab bar; its background underlines the chosen tab. */
  public View viewTabIndicator;

  /** Tab of buy type 1 (delivery to the user's address). */
  public TextView tvTabPickupShop;

  /** Tab of buy type 3 (self pick-up at the store). */
  public TextView tvTabLogistics;

  /**
   * Found under id rl__repair_shop, with two underscores.
   */
  public View rlRepairShop;

  public View rlStoreReceive;

  public View rlLogisticsPerson;

  public TextView tvReceiveTime;

  /** Binds the views of layout activity_create_order, the confirm screen's content. */
  public static BuyItNowConfirmBinding bind(View rootView) {
    // The cast throws ClassCastException unless the root is a LinearLayout. Ids missing from the
    // layout give null fields rather than an error.
    BuyItNowConfirmBinding binding = new BuyItNowConfirmBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_user_name),
        rootView.findViewById(R.id.tv_repair_shop_name),
        rootView.findViewById(R.id.rl_car_info),
        rootView.findViewById(R.id.ll_add_car),
        rootView.findViewById(R.id.rl_add_address),
        rootView.findViewById(R.id.tv_person_user_name),
        rootView.findViewById(R.id.tv_person_address));
    // findViewById is generic, so the EditText type is checked only here. The cast throws
    // ClassCastException if tv_receive_mobile is another kind of view.
    binding.etReceiveMobile = rootView.findViewById(R.id.tv_receive_mobile);
    binding.tvEdit = rootView.findViewById(R.id.tv_receive_mobile_edit);
    // The tab indicator is the ll_distribution_info view.
    binding.viewTabIndicator = rootView.findViewById(R.id.ll_distribution_info);
    // The field named for the pickup shop reads tv_logistics, and the next one, named for
    // logistics, reads tv_yourself.
    binding.tvTabPickupShop = rootView.findViewById(R.id.tv_logistics);
    binding.tvTabLogistics = rootView.findViewById(R.id.tv_yourself);
    binding.rlRepairShop = rootView.findViewById(R.id.rl__repair_shop);
    binding.rlStoreReceive = rootView.findViewById(R.id.rl_store_receive);
    binding.rlLogisticsPerson = rootView.findViewById(R.id.rl_logistics_person);
    binding.tvReceiveTime = rootView.findViewById(R.id.tv_receive_time);
    return binding;
  }
}
