/*
 * Handles the status screen's clicks by action code: back, edit or delete. Edit sends the current
 * invoice to VATInvoiceEditActivity with usage 2, which that screen's save path treats as an
 * update, and finishes this screen. Delete asks for confirmation in a ConfirmDialog whose positive
 * button gets a ClickActionListener that holds the activity.
 */
package app.invoice;

import android.content.Intent;
import android.view.View;

import com.cyrivia.client.invoice.InvoiceInfo;
import com.cyrivia.client.invoice.VATInvoiceEditActivity;
import com.cyrivia.client.invoice.VATInvoiceStatusActivity;

import app.listener.ClickActionListener;
import app.listener.DialogClickListener;
import app.widget.ConfirmDialog;

public final class InvoiceStatusClickListener implements View.OnClickListener {

  public final int action;
  public final VATInvoiceStatusActivity activity;

  public InvoiceStatusClickListener(VATInvoiceStatusActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Any action other than 0 or 1 opens the delete confirmation.
    switch (action) {
      case 0:
        activity.onBackPressed();
        return;
      case 1: {
        InvoiceInfo invoice = activity.invoiceInfo;
        Intent intent = new Intent(activity, VATInvoiceEditActivity.class);
        intent.putExtra("usage", 2);
        intent.putExtra("invoice", invoice);
        activity.startActivity(intent);
        // Finishing takes this screen off the back stack, so going back from the edit screen does
        // not return here.
        activity.finish();
        return;
      }
      default: {
        VATInvoiceStatusActivity activity = this.activity;
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setContent("您选择的增值税发票资质将被删除，删除之后不可恢复。\n您确定删除吗？");
        dialog.setNegativeButton("我再想想", new DialogClickListener(dialog, 5));
        // Nothing is removed until the positive button's listener runs. Showing the dialog only
        // asks.
        dialog.setPositiveButton("确认删除", new ClickActionListener(dialog, activity));
        dialog.show();
        return;
      }
    }
  }
}
