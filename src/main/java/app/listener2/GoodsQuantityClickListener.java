/*
 * Steps the quantity stored on a GroupBuyDialog up or down by the goods' step number and mirrors
 * the new count into the dialog's bound views. Type 0 raises the quantity, and any other type
 * lowers it, but only when the quantity is above the goods' minimum. Both paths write the stored
 * count to subtitleLabel and change the enabled state of iconRight. The decrement path disables
 * iconRight once the minimum is reached, and the increment path enables it again. The dialog's
 * binding must be assigned before any click, or the Kotlin runtime throws an
 * uninitialized-property exception.
 */
package app.listener2;

import android.view.View;
import android.widget.ImageView;

import com.cyrivia.client.main.GroupGoods;

import kotlin.jvm.internal.Intrinsics;
import app.listener2.GroupBuyBinding;

public final class GoodsQuantityClickListener implements View.OnClickListener {
    public final int actionType;
    public final GroupBuyDialog owner;
    public final GroupGoods goods;

    public GoodsQuantityClickListener(GroupBuyDialog groupBuyDialog, GroupGoods groupGoods, int actionType) {
        this.actionType = actionType;
        this.owner = groupBuyDialog;
        this.goods = groupGoods;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                GroupBuyDialog groupBuyDialog = this.owner;
                GroupGoods groupGoods = this.goods;
                Intrinsics.checkNotNullParameter(groupBuyDialog, "this$0");
                Intrinsics.checkNotNullParameter(groupGoods, "$goods");
                int stepNumber = groupGoods.getGoods().getStepNumber();
                int oldQuantity = groupBuyDialog.quantity;
                // No upper bound is checked here. For example, quantity 4 with step 2 becomes 6,
                // then 8, on successive clicks.
                int newQuantity = oldQuantity + stepNumber;
                groupBuyDialog.quantity = newQuantity;
                GroupBuyBinding profileHeaderBinding = groupBuyDialog.binding;
                if (profileHeaderBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                profileHeaderBinding.subtitleLabel.setText(String.valueOf(newQuantity));
                // iconRight is enabled after every raise, so a decrement control that was disabled
                // at the minimum works again.
                GroupBuyBinding profileHeaderBinding2 = groupBuyDialog.binding;
                if (profileHeaderBinding2 != null) {
                    ((ImageView) profileHeaderBinding2.iconRight).setEnabled(true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                GroupBuyDialog groupBuyDialog2 = this.owner;
                GroupGoods groupGoods2 = this.goods;
                Intrinsics.checkNotNullParameter(groupBuyDialog2, "this$0");
                Intrinsics.checkNotNullParameter(groupGoods2, "$goods");
                // Lowering happens only when the quantity is strictly above the minimum. For
                // example, with minimum 2 and step 2, quantity 6 goes to 4 and then to 2. At 2,
                // iconRight is disabled, and any further click returns here without a change.
                if (groupBuyDialog2.quantity > groupGoods2.getGoods().getMinimumQuantity()) {
                    int stepNumber2 = groupGoods2.getGoods().getStepNumber();
                    // The result is stored without clamping. For example, minimum 3, step 2 and
                    // quantity 4 give 2, which is still at or below the minimum, so iconRight is
                    // disabled.
                    int decreasedQuantity = groupBuyDialog2.quantity - stepNumber2;
                    groupBuyDialog2.quantity = decreasedQuantity;
                    if (decreasedQuantity <= groupGoods2.getGoods().getMinimumQuantity()) {
                        GroupBuyBinding profileHeaderBinding3 = groupBuyDialog2.binding;
                        if (profileHeaderBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ImageView) profileHeaderBinding3.iconRight).setEnabled(false);
                    }
                    GroupBuyBinding profileHeaderBinding4 = groupBuyDialog2.binding;
                    if (profileHeaderBinding4 != null) {
                        profileHeaderBinding4.subtitleLabel.setText(String.valueOf(groupBuyDialog2.quantity));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
        }
    }
}
