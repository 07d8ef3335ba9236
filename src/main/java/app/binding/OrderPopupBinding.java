/*
 * Gathers the views of one layout that four different screens use. inflate creates the layout and
 * bind finds every view once by id. Each caller reads only its own group of fields. findViewById
 * returns null for an id not present, so such a field is null rather than an error.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivia.client.R;
import com.cyrivia.client.order.HandwritingBoardView;

/**
 * Holds the views of layout order_popup. One binding, four callers: the update prompt of
 * UpdateManager (tvVersion, tvContent, ivClose, tvUpdate), the service-order push popup of
 * ActionTask (typeText, statusText, clickArea), the solution row of OrderTitleView (titleView,
 * diagnosisView, viewLine, itemLayout) and the signature board that SignatureClickListener clears
 * or reads (boardView).
 */
public final class OrderPopupBinding {
  /**
   * Must be a LinearLayout, because bind casts the root to it.
   */
  public final LinearLayout root;

  public final TextView tvVersion;

  public final TextView tvContent;

  public final ImageView ivClose;

  public final TextView tvUpdate;

  public final HandwritingBoardView boardView;

  public final TextView titleView;

  public final TextView diagnosisView;

  public final View viewLine;

  /**
   * Typed as plain View, so callers can set visibility or click handling but must cast for
   * anything specific.
   */
  public final View itemLayout;

  public final TextView typeText;

  public final TextView statusText;

  /**
   * Also a plain View, used as the tap target of the push popup.
   */
  public final View clickArea;

  /**
   * Parameter order matches the order in which bind passes the views; two views of the same type
   * swapped here would compile and bind to the wrong fields.
   */
  private OrderPopupBinding(LinearLayout root, TextView tvVersion, TextView tvContent,
      ImageView ivClose, TextView tvUpdate, HandwritingBoardView boardView, TextView titleView,
      TextView diagnosisView, View viewLine, View itemLayout, TextView typeText,
      TextView statusText, View clickArea) {
    this.root = root;
    this.tvVersion = tvVersion;
    this.tvContent = tvContent;
    this.ivClose = ivClose;
    this.tvUpdate = tvUpdate;
    this.boardView = boardView;
    this.titleView = titleView;
    this.diagnosisView = diagnosisView;
    this.viewLine = viewLine;
    this.itemLayout = itemLayout;
    this.typeText = typeText;
    this.statusText = statusText;
    this.clickArea = clickArea;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params. A popup or dialog that
   * hosts it supplies its own.
   */
  public static OrderPopupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderPopupBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is false even when attachToParent is true, so the inflater returns the layout's root
    // rather than the parent; the addView below does the attaching.
    View rootView = inflater.inflate(R.layout.order_popup, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * Thirteen views in constructor order, root first. The root cast throws if the layout's top
   * element is not a LinearLayout.
   */
  public static OrderPopupBinding bind(View rootView) {
    return new OrderPopupBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_version),
        rootView.findViewById(R.id.tv_content),
        rootView.findViewById(R.id.iv_close),
        rootView.findViewById(R.id.tv_update),
        rootView.findViewById(R.id.board_view),
        rootView.findViewById(R.id.title_view),
        rootView.findViewById(R.id.diagnosis_view),
        rootView.findViewById(R.id.view_line),
        rootView.findViewById(R.id.item_layout),
        rootView.findViewById(R.id.type_text),
        rootView.findViewById(R.id.status_text),
        rootView.findViewById(R.id.click_area));
  }
}
