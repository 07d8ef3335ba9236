/*
 * Handles a button in a ConfirmDialog over the group-buy confirmation screen. Kind 0 dismisses the
 * dialog, opens the order list and closes the confirmation screen. Any other kind dismisses it and
 * reopens the payment method picker with the activity's receiveMobile.
 */
package app.groupbuy;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cyrivia.client.groupbuy.GroupConfirmActivity;
import com.cyrivia.client.order.MyOrderActivity;

import app.widget.ConfirmDialog;

public final class OrderDialogClickListener implements View.OnClickListener {

	public final int kind;

	public final ConfirmDialog dialog;

	public final GroupConfirmActivity activity;

	@Override
	public final void onClick(View v) {
		switch (this.kind) {
			case 0:
				{
					Dialog dialog = this.dialog;
					GroupConfirmActivity activity = this.activity;

					dialog.dismiss();
					Intent intent = new Intent(activity, MyOrderActivity.class);
					intent.putExtra("type", "");
					activity.startActivity(intent);
					// Finishing after startActivity removes the confirmation screen from the back
					// stack, so going back from the order list does not return to it.
					activity.finish();
					return;
				}
			default:
				{
					Dialog dialog1 = this.dialog;
					GroupConfirmActivity activity1 = this.activity;

					dialog1.dismiss();
					activity1.showPaymentMethodPicker(activity1.receiveMobile);
				}
		}
	}

	public OrderDialogClickListener(ConfirmDialog dialog, GroupConfirmActivity activity,
			int kind) {
		this.kind = kind;
		this.dialog = dialog;
		this.activity = activity;
	}
}
