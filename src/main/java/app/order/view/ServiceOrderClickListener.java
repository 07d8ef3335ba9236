/*
 * Handles three clicks on the service order details screen, chosen by kind: 0 goes back, 1 opens
 * an invoice edit dialog, and any other value starts the signature screen. Every branch works on
 * the activity passed in at construction.
 */
package app.order.view;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;

import app.invoice.InvoiceEditDialog;

import com.cyrivia.client.order.SignatureActivity;
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceOrderClickListener implements View.OnClickListener {
    public final int kind;
    public final ServiceOrderDetailsActivity activity;

    public ServiceOrderClickListener (ServiceOrderDetailsActivity serviceOrderDetailsActivity, int kind) {
        this.kind = kind;
        this.activity = serviceOrderDetailsActivity;
    }
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ComponentActivity onBack = this.activity;
                int classInit = ServiceOrderDetailsActivity.classInit;
                Intrinsics.checkNotNullParameter(onBack, "this$0");
                onBack.onBackPressed();
                return;
            case 1:
                ServiceOrderDetailsActivity onShowInvoiceDialog = this.activity;
                int classInit2 = ServiceOrderDetailsActivity.classInit;
                Intrinsics.checkNotNullParameter(onShowInvoiceDialog, "this$0");
                InvoiceEditDialog invoiceDetailsDialog = new InvoiceEditDialog(onShowInvoiceDialog);
                // Submitting the dialog goes to an InvoiceTypeListener bound to the same activity.
                invoiceDetailsDialog.submitListener = new InvoiceTypeListener(onShowInvoiceDialog);
                // The dialog gets its listener before show() is called, so a submit can never
                // arrive before the listener is set.
                invoiceDetailsDialog.show();
                return;
            default:
                ServiceOrderDetailsActivity onAddSignature = this.activity;
                int classInit3 = ServiceOrderDetailsActivity.classInit;
                Intrinsics.checkNotNullParameter(onAddSignature, "this$0");
                // The signature screen is started through the activity's registered launcher. If
                // registerSignatures has not been set, clicking throws instead of starting the
                // screen.
                ActivityResultLauncher<Intent> activityResultLauncher = onAddSignature.registerSignatures;
                if (activityResultLauncher != null) {
                    activityResultLauncher.launch(new Intent(onAddSignature, SignatureActivity.class), null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("registerSignatures");
                    throw null;
                }
        }
    }
}
