/*
 * Inflates or wraps the earning_details layout and finds every detail view once. bind itself finds
 * only the toolbar; the constructor searches the rest from the root. So a binding can only be
 * built from a root that is a LinearLayout.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivia.client.R;
import com.cyrivia.client.widget.Toolbar;

/**
 * Holds the views of layout earning_details: the toolbar of EarningDetailsActivity and the views
 * that show one bill.
 */
public final class EarningDetailsBinding {
  public final LinearLayout root;

  public final Toolbar toolbar;

  public final TextView tvAmount;

  public final TextView tvStatus;

  public final TextView tvOrderSn;

  public final LinearLayout llRelevanceOrder;

  public final TextView tvRelevanceOrderSn;

  public final TextView tvRelevanceOrderType;

  public final LinearLayout llWithdrawMoney;

  public final TextView tvWithdrawAmount;

  public final LinearLayout llWithdrawChargeRatio;

  public final TextView tvWithdrawRatio;

  public final LinearLayout llWithdrawCharge;

  public final TextView tvServiceCharge;

  public final LinearLayout llArrivalAmount;

  public final TextView tvArrivalAmount;

  public final TextView tvRemark;

  public final TextView tvCreateTime;

  public final TextView tvTransId;

  /**
   * Private, so instances come only from bind or inflate.
   */
  private EarningDetailsBinding(LinearLayout root, Toolbar toolbar) {
    this.root = root;
    this.toolbar = toolbar;
    // Each lookup searches the root's whole view tree. An id missing from the layout leaves its
    // field null instead of failing here.
    this.tvAmount = root.findViewById(R.id.tv_amount);
    this.tvStatus = root.findViewById(R.id.tv_status);
    this.tvOrderSn = root.findViewById(R.id.tv_order_sn);
    this.llRelevanceOrder = root.findViewById(R.id.ll_relevance_order);
    this.tvRelevanceOrderSn = root.findViewById(R.id.tv_relevance_order_sn);
    this.tvRelevanceOrderType = root.findViewById(R.id.tv_relevance_order_type);
    this.llWithdrawMoney = root.findViewById(R.id.ll_withdraw_money);
    this.tvWithdrawAmount = root.findViewById(R.id.tv_withdraw_amount);
    this.llWithdrawChargeRatio = root.findViewById(R.id.ll_withdraw_charge_ratio);
    this.tvWithdrawRatio = root.findViewById(R.id.tv_withdraw_ratio);
    this.llWithdrawCharge = root.findViewById(R.id.ll_withdraw_charge);
    this.tvServiceCharge = root.findViewById(R.id.tv_service_charge);
    this.llArrivalAmount = root.findViewById(R.id.ll_arrival_amount);
    this.tvArrivalAmount = root.findViewById(R.id.tv_arrival_amount);
    this.tvRemark = root.findViewById(R.id.tv_remark);
    this.tvCreateTime = root.findViewById(R.id.tv_create_time);
    this.tvTransId = root.findViewById(R.id.tv_trans_id);
  }

  /**
   * With a null parent, the inflated root's own layout attributes are not applied, and nothing is
   * attached.
   */
  public static EarningDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EarningDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so bind always receives the inflated root itself. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View rootView = inflater.inflate(R.layout.earning_details, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  public static EarningDetailsBinding bind(View rootView) {
    // Casts the root to LinearLayout. Any other root type throws ClassCastException before the
    // constructor's lookups run.
    return new EarningDetailsBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.toolbar));
  }
}
