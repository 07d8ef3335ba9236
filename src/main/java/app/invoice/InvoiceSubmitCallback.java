/*
 * Completes a successful invoice save as an RxJava Consumer. It closes InvoiceEditDialog and then
 * tells its submitListener which invoice type and info were saved. The type and info are fixed
 * when the callback is built, and every action value runs the same steps.
 */
package app.invoice;

import com.cyrivia.client.api.BaseResponse;
import com.cyrivia.client.invoice.InvoiceInfo;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class InvoiceSubmitCallback implements Consumer {

    public final int action;
    public final InvoiceEditDialog owner;

    public final int type;
    public final InvoiceInfo invoiceInfo;

    public InvoiceSubmitCallback(InvoiceEditDialog dialog, int type, InvoiceInfo invoiceInfo, int action) {
        this.action = action;
        this.owner = dialog;
        this.type = type;
        this.invoiceInfo = invoiceInfo;
    }

    @Override
    public final void accept(Object o) {
        switch (action) {
            case 0: {
                InvoiceEditDialog dialog = owner;
                int type = this.type;
                InvoiceInfo invoiceInfo = this.invoiceInfo;
                // The value is cast to BaseResponse but its contents are not read; any other
                // emitted type would throw ClassCastException.
                BaseResponse baseResponse = (BaseResponse)o;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(invoiceInfo, "$invoiceInfo");
                // Dismissal comes before the listener call, so the listener runs with the dialog
                // already closed; with no listener set, the save only closes the dialog.
                dialog.dismiss();
                OnInvoiceSubmitListener onInvoiceSubmitListener = dialog.submitListener;
                if (onInvoiceSubmitListener != null) {
                    onInvoiceSubmitListener.onSubmit(type, invoiceInfo);
                }
                break;
            }
            default: {
                InvoiceEditDialog dialog = owner;
                int type = this.type;
                InvoiceInfo invoiceInfo = this.invoiceInfo;
                BaseResponse baseResponse = (BaseResponse)o;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(invoiceInfo, "$invoiceInfo");
                dialog.dismiss();
                OnInvoiceSubmitListener onInvoiceSubmitListener = dialog.submitListener;
                if (onInvoiceSubmitListener != null) {
                    onInvoiceSubmitListener.onSubmit(type, invoiceInfo);
                }
                break;
            }
        }
    }

}
