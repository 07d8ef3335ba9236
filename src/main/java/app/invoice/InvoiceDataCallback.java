/*
 * Handles the results and failures of three kinds of invoice-detail loads for InvoiceEditDialog,
 * acting as an RxJava Consumer whose action code picks the branch. Actions 0, 3 and 6 take an
 * NInvoiceInfo, store its status in statusDraft, statusSpecial or statusNormal, and copy any
 * stored info into the VAT labels, the company inputs or the personal inputs. Actions 1, 2, 4, 5
 * and every value above 6 take a Throwable, toast its message and print its stack trace.
 * InvoiceClickListener later reads the stored statuses to allow the VAT form, refill the email and
 * choose between a new save and an update.
 */
package app.invoice;

import android.app.Dialog;

import com.cyrivia.client.invoice.InvoiceInfo;
import com.cyrivia.client.invoice.InvoiceStatus;
import com.cyrivia.client.invoice.NInvoiceInfo;
import io.reactivex.rxjava3.functions.Consumer;
import app.viewbinding.InvoiceDialogBinding;
import toast.ToastUtils;
import kotlin.jvm.internal.Intrinsics;

public final class InvoiceDataCallback implements Consumer {

    // Selects which result or error handler this callback runs.
    public final int action;
    public final InvoiceEditDialog owner;

    /**
     * The action must match what the stream emits: success branches cast to NInvoiceInfo and error
     * branches to Throwable, so a mismatch throws ClassCastException.
     */
    public InvoiceDataCallback(InvoiceEditDialog dialog, int action) {
        this.action = action;
        this.owner = dialog;
    }

    @Override
    public final void accept(Object o) {
        switch (action) {
            case 0: {
                InvoiceEditDialog dialog = owner;
                NInvoiceInfo data = (NInvoiceInfo)o;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The status is stored even when it is null, replacing any earlier draft. A null
                // status makes the VAT button show its toast instead of selecting the form.
                dialog.statusDraft = data.getInvoiceStatus();
                InvoiceStatus invoiceStatus = dialog.statusDraft;
                // The labels are filled only when stored info exists; otherwise they keep whatever
                // text they had.
                if (invoiceStatus != null && invoiceStatus.getInvoiceInfo() != null) {
                    InvoiceStatus invoiceStatus2 = dialog.statusDraft;
                    InvoiceInfo invoiceInfo = invoiceStatus2 == null ? null : invoiceStatus2.getInvoiceInfo();
                    if (invoiceInfo != null) {
                        InvoiceDialogBinding binding = dialog.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.invoiceVatName.setText(invoiceInfo.getName());
                        InvoiceDialogBinding binding2 = dialog.binding;
                        if (binding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding2.invoiceVatCode.setText(invoiceInfo.getCode());
                        InvoiceDialogBinding binding3 = dialog.binding;
                        if (binding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding3.invoiceVatAddress.setText(invoiceInfo.getAddress());
                        InvoiceDialogBinding binding4 = dialog.binding;
                        if (binding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding4.invoiceVatMobile.setText(invoiceInfo.getMobile());
                        InvoiceDialogBinding binding5 = dialog.binding;
                        if (binding5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding5.invoiceVatBank.setText(invoiceInfo.getBank());
                        InvoiceDialogBinding binding6 = dialog.binding;
                        if (binding6 != null) {
                            binding6.invoiceVatBankCode.setText(invoiceInfo.getBankCode());
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                }
                break;
            }
            // Failure branches never change dialog fields or views other than through the toast;
            // the dialog stays open, and actions 2, 4, 5 and the default share this body.
            case 1: {
                Dialog dialog = owner;
                Throwable error = (Throwable)o;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                ToastUtils.show(dialog.getContext(), error.getMessage());
                error.printStackTrace();
                break;
            }
            case 2: {
                Dialog dialog = owner;
                Throwable error = (Throwable)o;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                ToastUtils.show(dialog.getContext(), error.getMessage());
                error.printStackTrace();
                break;
            }
            case 3: {
                InvoiceEditDialog dialog = owner;
                NInvoiceInfo data = (NInvoiceInfo)o;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // A null status stored here makes the next company submit call saveNewInvoice
                // rather than saveInvoiceChanges.
                dialog.statusSpecial = data.getInvoiceStatus();
                InvoiceStatus invoiceStatus2 = dialog.statusSpecial;
                InvoiceInfo it = invoiceStatus2 == null ? null : invoiceStatus2.getInvoiceInfo();
                if (it != null) {
                    InvoiceDialogBinding binding = dialog.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The email is not filled here; the company email reaches the shared email
                    // input only when the company button handler runs.
                    binding.invoiceCompanyNameInput.setText(it.getName());
                    InvoiceDialogBinding binding2 = dialog.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.invoiceCompanyCodeInput.setText(it.getCode());
                    InvoiceDialogBinding binding3 = dialog.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding3.invoiceCompanyAddressInput.setText(it.getAddress());
                    InvoiceDialogBinding binding4 = dialog.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding4.invoiceCompanyMobileInput.setText(it.getMobile());
                    InvoiceDialogBinding binding5 = dialog.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding5.invoiceCompanyBankInput.setText(it.getBank());
                    InvoiceDialogBinding binding6 = dialog.binding;
                    if (binding6 != null) {
                        binding6.invoiceCompanyBankCodeInput.setText(it.getBankCode());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                break;
            }
            case 4: {
                Dialog dialog = owner;
                Throwable error = (Throwable)o;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                ToastUtils.show(dialog.getContext(), error.getMessage());
                error.printStackTrace();
                break;
            }
            case 5: {
                Dialog dialog = owner;
                Throwable error = (Throwable)o;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                ToastUtils.show(dialog.getContext(), error.getMessage());
                error.printStackTrace();
                break;
            }
            case 6: {
                InvoiceEditDialog dialog = owner;
                NInvoiceInfo data = (NInvoiceInfo)o;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The stored statusNormal decides whether a personal submit is an update or a new
                // save.
                dialog.statusNormal = data.getInvoiceStatus();
                InvoiceStatus invoiceStatus3 = dialog.statusNormal;
                InvoiceInfo it = invoiceStatus3 == null ? null : invoiceStatus3.getInvoiceInfo();
                if (it != null) {
                    InvoiceDialogBinding binding = dialog.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.invoicePersonalNameInput.setText(it.getName());
                    InvoiceDialogBinding binding2 = dialog.binding;
                    if (binding2 != null) {
                        // invoiceEmailInput is shared with the company form, so this load writes
                        // the personal email into it even while the company form is showing.
                        binding2.invoiceEmailInput.setText(it.getEmail());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                break;
            }
            // Reached for any action not handled above, negative values included.
            default: {
                Dialog dialog = owner;
                Throwable error = (Throwable)o;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                ToastUtils.show(dialog.getContext(), error.getMessage());
                error.printStackTrace();
                break;
            }
        }
    }

}
