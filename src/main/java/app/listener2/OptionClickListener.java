/*
 * Routes clicks inside a SkuPickerDialog by actionType. Type 0 dismisses the dialog, and types 1
 * and 2 raise or lower the dialog's quantity by the goods' step number. Any other type checks the
 * selection and hands the selected SKU and quantity to the dialog's SkuSelectListener. The
 * stepping cases write the count to subtitleLabel and use iconLeft as the decrement control, so
 * they need the dialog's binding to be set. The confirm case needs every spec to be chosen and
 * selectedSku to be set; a missing choice gives a toast, and an unset selectedSku throws.
 */
package app.listener2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cyrivia.base.AppGlobals;
import com.cyrivia.client.goods.Sku;
import com.cyrivia.client.goods.Spec;

import kotlin.jvm.internal.Intrinsics;
import text.StringUtils;
import toast.ToastUtils;
import app.listener2.SkuPickerBinding;

public final class OptionClickListener implements View.OnClickListener {
    public final int actionType;
    public final SkuPickerDialog owner;

    public OptionClickListener(SkuPickerDialog skuPickerDialog, int actionType) {
        this.actionType = actionType;
        this.owner = skuPickerDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                Dialog dialog = this.owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            case 1:
                SkuPickerDialog skuPickerDialog = this.owner;
                Intrinsics.checkNotNullParameter(skuPickerDialog, "this$0");
                int stepNumber = skuPickerDialog.goods.getStepNumber();
                // No upper limit applies while stepping. The SKU purchase limit is enforced only
                // when confirming.
                skuPickerDialog.quantity = stepNumber + skuPickerDialog.quantity;
                SkuPickerBinding profileHeaderBinding = skuPickerDialog.binding;
                if (profileHeaderBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                profileHeaderBinding.subtitleLabel.setText(String.valueOf(skuPickerDialog.quantity));
                // iconLeft is enabled after every raise, so lowering works again after it was
                // disabled at the minimum.
                SkuPickerBinding profileHeaderBinding2 = skuPickerDialog.binding;
                if (profileHeaderBinding2 != null) {
                    ((ImageView) profileHeaderBinding2.iconLeft).setEnabled(true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 2:
                SkuPickerDialog skuPickerDialog2 = this.owner;
                Intrinsics.checkNotNullParameter(skuPickerDialog2, "this$0");
                // Lowering is skipped unless the quantity is strictly above the minimum. For
                // example, minimum 1, step 1 and quantity 2 give 1, which disables iconLeft. The
                // result is not clamped, so a step larger than the gap can go below the minimum.
                if (skuPickerDialog2.quantity > skuPickerDialog2.goods.getMinimumQuantity()) {
                    int stepNumber2 = skuPickerDialog2.goods.getStepNumber();
                    int newQuantity = skuPickerDialog2.quantity - stepNumber2;
                    skuPickerDialog2.quantity = newQuantity;
                    if (newQuantity <= skuPickerDialog2.goods.getMinimumQuantity()) {
                        SkuPickerBinding profileHeaderBinding3 = skuPickerDialog2.binding;
                        if (profileHeaderBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ImageView) profileHeaderBinding3.iconLeft).setEnabled(false);
                    }
                    SkuPickerBinding profileHeaderBinding4 = skuPickerDialog2.binding;
                    if (profileHeaderBinding4 != null) {
                        profileHeaderBinding4.subtitleLabel.setText(String.valueOf(skuPickerDialog2.quantity));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
            default:
                SkuPickerDialog skuPickerDialog3 = this.owner;
                Intrinsics.checkNotNullParameter(skuPickerDialog3, "this$0");
                // The first spec whose selected name is blank stops confirmation, with a toast
                // that names that spec. Specs after it are not checked on that click.
                for (Spec spec : skuPickerDialog3.goods.getSpecList()) {
                    if (!StringUtils.isBlank(spec.getSelectName())) {
                        continue;
                    }
                    // This toast uses the app-wide AppGlobals.context rather than the dialog's
                    // context, and it throws if that context was never set.
                    Context context = AppGlobals.context;
                    if (context != null) {
                        ToastUtils.show(context, Intrinsics.stringPlus("请选择: ", spec.getName()));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                }
                Sku selectedSku = skuPickerDialog3.selectedSku;
                if (selectedSku == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedSku");
                    throw null;
                }
                // The fit warning appears only for tire-change goods and does not stop
                // confirmation.
                if (!selectedSku.isFit() && skuPickerDialog3.goods.isChangeTire()) {
                    ToastUtils.show(skuPickerDialog3.getContext(), "此规格可能与您的车型不适配");
                }
                // A limit of 0 or less means there is no limit. For example, limit 3 with quantity
                // 4 shows the limit toast and stops, while limit 0 lets any quantity pass.
                if (skuPickerDialog3.quantity > selectedSku.getLimitNumber() && selectedSku.getLimitNumber() > 0) {
                    ToastUtils.show(skuPickerDialog3.getContext(), Intrinsics.stringPlus("请不要超过最大限购数量: ", selectedSku.getLimitNumber()));
                    return;
                }
                // With no listener, a valid confirmation does nothing. The dialog is not dismissed
                // here.
                SkuSelectListener skuSelectListener = skuPickerDialog3.listener;
                if (skuSelectListener != null) {
                    skuSelectListener.onSkuSelected(selectedSku, skuPickerDialog3.quantity);
                    return;
                }
                return;
        }
    }
}
