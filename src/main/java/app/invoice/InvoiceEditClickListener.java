/*
 * Handles clicks on the VAT invoice edit screen, with the action code choosing back navigation,
 * the invoice agreement page in WebActivity, or saving. Saving reads six text fields and a
 * checkbox from the activity's views in a fixed order and stops with a toast at the first empty
 * field or unchecked box. The activity's usage then picks the request. Usage 1 adds an invoice
 * merged onto a blank InvoiceInfo, and usage 2 updates one merged onto the activity's current
 * invoice. Each request runs on the io scheduler, delivers on the main thread, is bound to the
 * activity's lifecycle and passes its result to an observer that holds the built invoice.
 */
package app.invoice;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyrivia.client.R;
import com.cyrivia.client.api.system.SystemInfo;
import com.cyrivia.client.invoice.InvoiceInfo;
import com.cyrivia.client.invoice.VATInvoiceEditActivity;
import com.cyrivia.client.web.WebActivity;

import mivara.CoroutineUtilsKt;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.network.ApiManager;
import io.reactivex.rxjava3.schedulers.Schedulers;
import text.StringUtils;
import app.system.AppSession;
import toast.ToastUtils;
import app.display.DisplayUtils;

public final class InvoiceEditClickListener implements View.OnClickListener {

  public final int action;
  public final VATInvoiceEditActivity activity;

  public InvoiceEditClickListener(VATInvoiceEditActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Action 0 goes back, 1 opens the agreement page, and any other value saves.
    switch (action) {
      case 0:
        activity.onBackPressed();
        return;
      case 1: {
        // Opens the invoice agreement page, or an empty url when none is known
        SystemInfo systemInfo = AppSession.systemInfo;
        String invoiceAgreement;
        // The assignment inside the condition runs only when systemInfo is non-null, so a missing
        // SystemInfo and a missing agreement both give the empty string rather than a null extra.
        if (systemInfo == null || (invoiceAgreement = systemInfo.getInvoiceAgreement()) == null) {
          invoiceAgreement = "";
        }
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", invoiceAgreement);
        activity.startActivity(intent);
        return;
      }
      default: {
        VATInvoiceEditActivity activity = this.activity;
        String name = ((EditText) activity.findViewById(R.id.invoice_org_name)).getEditableText().toString();
        // Fields are checked one at a time, so only the first blank one is reported. For example,
        // an empty name and an empty code show only the name toast.
        if (StringUtils.isEmpty(name)) {
          ToastUtils.show(activity, "单位名称不能为空");
          return;
        }
        String code = ((EditText) activity.findViewById(R.id.invoice_code)).getEditableText().toString();
        if (StringUtils.isEmpty(code)) {
          ToastUtils.show(activity, "纳税人识别码不能为空");
          return;
        }
        String address = ((EditText) activity.findViewById(R.id.invoice_address)).getEditableText().toString();
        if (StringUtils.isEmpty(address)) {
          ToastUtils.show(activity, "注册地址不能为空");
          return;
        }
        String mobile = ((EditText) activity.findViewById(R.id.invoice_mobile)).getEditableText().toString();
        if (StringUtils.isEmpty(mobile)) {
          ToastUtils.show(activity, "注册电话不能为空");
          return;
        }
        String bank = ((EditText) activity.findViewById(R.id.invoice_bank)).getEditableText().toString();
        if (StringUtils.isEmpty(bank)) {
          ToastUtils.show(activity, "开户银行不能为空");
          return;
        }
        String bankCode = ((EditText) activity.findViewById(R.id.invoice_bank_code)).getEditableText().toString();
        if (StringUtils.isEmpty(bankCode)) {
          ToastUtils.show(activity, "银行账户不能为空");
          return;
        }
        // The acknowledgement checkbox is looked at only after all six fields pass.
        if (!((CheckBox) activity.findViewById(R.id.invoice_acknowledgement_check)).isChecked()) {
          ToastUtils.show(activity, "请选择同意《增票资质确认书》");
          return;
        }
        // A usage other than 1 or 2 reaches the final return and sends nothing.
        int usage = activity.usage;
        if (usage == 1) {
          InvoiceInfo invoice = new InvoiceInfo();
          invoice.setName(name);
          invoice.setCode(code);
          invoice.setAddress(address);
          invoice.setMobile(mobile);
          invoice.setBank(bank);
          invoice.setBankCode(bankCode);
          // subscribeOn(io) keeps the network call off the main thread, observeOn(main) lets the
          // observer touch views, and binding to the activity ties the subscription to its
          // lifecycle.
          CoroutineUtilsKt.bindToLifecycle(
              ApiManager.INSTANCE.getInvoiceApi()
                  .addInvoice(3, DisplayUtils.mergeInvoiceInfo(invoice, new InvoiceInfo()))
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread()),
              activity)
              .subscribe(new InvoiceSaveObserver(activity, invoice));
          return;
        }
        if (usage == 2) {
          InvoiceInfo invoice = new InvoiceInfo();
          invoice.setName(name);
          invoice.setCode(code);
          invoice.setAddress(address);
          invoice.setMobile(mobile);
          invoice.setBank(bank);
          invoice.setBankCode(bankCode);
          // Unlike the add path, this merges the entered fields onto the activity's existing
          // InvoiceInfo and reports to VATInvoiceEditObserver rather than InvoiceSaveObserver.
          CoroutineUtilsKt.bindToLifecycle(
              ApiManager.INSTANCE.getInvoiceApi()
                  .updateInvoice(3, DisplayUtils.mergeInvoiceInfo(invoice, activity.getInvoiceInfo()))
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread()),
              activity)
              .subscribe(new VATInvoiceEditObserver(activity, invoice));
        }
        return;
      }
    }
  }
}
