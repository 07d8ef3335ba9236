/*
 * Handles the confirm button of a purchase dialog. It dismisses the dialog, obtains a launcher
 * from the activity that is bound to a PurchaseResultCallback, and opens the installation shop
 * picker. The constructor chosen sets kind and the type held in data: a GroupBuy sets kind 0 and a
 * Goods sets kind 1. onClick casts data back to match kind. Each constructor's own order of number
 * and groupId is kept when the matching PurchaseResultCallback constructor is called.
 */
package app.groupbuy;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.cyrivia.base.BaseActivity;
import com.cyrivia.client.cart.InstallationShopActivity;
import com.cyrivia.client.goods.Goods;
import com.cyrivia.client.main.GroupBuy;

import androidx.activity.result.contract.ActivityResultContracts;
import app.widget.ConfirmDialog;

public final class PurchaseDialogClickListener implements View.OnClickListener {

	public final int kind;

	public final ConfirmDialog dialog;

	public final BaseActivity activity;

	/**
	 * Holds a GroupBuy when kind is 0 and a Goods otherwise. Only the constructors set it, so the
	 * casts in onClick always match.
	 */
	public final Object data;

	public final long groupId;

	public final int number;

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0:
				Dialog oneDialog = this.dialog;

				final BaseActivity activity =
						this.activity;

				final GroupBuy groupBuy = (GroupBuy) this.data;

				int number = this.number;
				long groupId = this.groupId;
				oneDialog.dismiss();

				// A new launcher is requested from the activity on every click. Each one is bound
				// to a callback that carries this dialog's item, number and groupId.
				ActivityResultLauncher launcher =
						activity.registerLauncher(new ActivityResultContracts.StartActivityForResult(),
								new PurchaseResultCallback(activity, groupBuy, number, groupId));
				launcher.launch(new Intent(activity, InstallationShopActivity.class), null);
				return;
			default:


				Dialog goodsDialog = this.dialog;

				BaseActivity goodsActivity =
						this.activity;

				Goods goods = (Goods) this.data;

				long groupId1 = this.groupId;
				int number1 = this.number;

				goodsDialog.dismiss();
				// The arguments are passed as groupId and then number, the order the Goods
				// constructor of PurchaseResultCallback takes.
				ActivityResultLauncher goodsLauncher = goodsActivity.registerLauncher(new ActivityResultContracts.StartActivityForResult(),
						new PurchaseResultCallback(goodsActivity, goods, groupId1, number1));
				goodsLauncher.launch(new Intent(goodsActivity, InstallationShopActivity.class), null);
		}
	}

	public PurchaseDialogClickListener(ConfirmDialog vDialog,
							BaseActivity activity, Goods goods, long groupId, int number) {
		// The Goods overload fixes kind to 1. Its parameters run groupId then number, the reverse
		// of the GroupBuy overload.
		this.kind = 1;

		this.dialog = vDialog;
		this.activity = activity;
		this.data = goods;
		this.groupId = groupId;
		this.number = number;
	}

	public PurchaseDialogClickListener(ConfirmDialog oneDialog, BaseActivity activity,
							GroupBuy groupBuy, int number, long groupId) {
		this.kind = 0;
		this.dialog = oneDialog;
		this.activity = activity;
		this.data = groupBuy;
		this.number = number;
		this.groupId = groupId;
	}
}
