/*
 * Routes taps in InvoiceEditDialog to one of nine handlers, chosen by the action code given at
 * construction, so one class serves every button of the dialog. The handlers share the dialog's
 * binding and its invoiceType field. The form-switching handlers set invoiceType to 1 for the
 * personal form, 2 for the company form and 3 for the VAT form. The submit handler, which runs for
 * any action above 7, reads it to decide what to validate and send. The statusNormal,
 * statusSpecial and statusDraft fields, filled by InvoiceDataCallback, decide whether VAT can be
 * picked, which email is shown and whether submit updates stored details or saves new ones. Each
 * binding read throws UninitializedPropertyAccessException while binding is null, so no handler
 * may run before the dialog has set it.
 */
package app.invoice;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.cyrivia.client.R;
import com.cyrivia.client.api.system.SystemInfo;
import com.cyrivia.client.invoice.InvoiceInfo;
import com.cyrivia.client.invoice.InvoiceStatus;
import com.cyrivia.client.web.WebActivity;
import app.viewbinding.InvoiceDialogBinding;
import app.widget.ErrorTipDialog;
import app.system.AppSession;
import text.StringUtils;
import toast.ToastUtils;
import kotlin.jvm.internal.Intrinsics;

public final class InvoiceClickListener implements View.OnClickListener {

    // Selects which of the dialog's click handlers this listener runs.
    public final int action;
    /**
     * Dialog whose binding and fields every handler reads and writes; apart from this and action
     * the listener keeps no state of its own.
     */
    public final InvoiceEditDialog owner;

    /**
     * owner is not checked here; each handler checks it with Intrinsics.checkNotNullParameter, so
     * a null owner fails at click time rather than at construction.
     */
    public InvoiceClickListener(InvoiceEditDialog dialog, int action) {
        this.action = action;
        this.owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Actions 0 to 7 each have their own case; every other value, negative ones included,
        // falls to the default submit handler.
        switch (action) {
            // Closes the dialog without reading or saving anything from the form.
            case 0: {
                InvoiceEditDialog dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                break;
            }
            // Shows the normal invoice container and hides the VAT one. It sets invoiceType to the
            // personal or company form that is currently picked.
            case 1: {
                InvoiceEditDialog dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                InvoiceDialogBinding binding = dialog.binding;
                if (binding == null) {
                    // Kotlin's Intrinsics always throws UninitializedPropertyAccessException here,
                    // so the throw null after it is never reached; the same guard precedes every
                    // binding read below.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // This replaces the 3 left by the VAT handler, so the next submit goes through
                // personal or company validation again; for example, with the company button
                // selected, invoiceType becomes 2.
                dialog.invoiceType = binding.invoiceCompanyButton.isSelected() ? 2 : 1;
                binding.invoiceNormalButton.setSelected(true);
                InvoiceDialogBinding binding2 = dialog.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding2.invoiceVatButton.setSelected(false);
                InvoiceDialogBinding binding3 = dialog.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View invoiceNormalContainer = binding3.invoiceNormalContainer;
                Intrinsics.checkNotNullExpressionValue(invoiceNormalContainer, "binding.invoiceNormalContainer");
                // 0 is View.VISIBLE and 8 is View.GONE, so the normal container appears and the
                // VAT container collapses without keeping its layout space.
                invoiceNormalContainer.setVisibility(0);
                InvoiceDialogBinding binding4 = dialog.binding;
                if (binding4 != null) {
                    View invoiceVatContainer = binding4.invoiceVatContainer;
                    Intrinsics.checkNotNullExpressionValue(invoiceVatContainer, "binding.invoiceVatContainer");
                    invoiceVatContainer.setVisibility(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            // Selects the VAT form only once statusDraft holds stored invoice info; otherwise a
            // toast is shown and invoiceType, the buttons and the containers stay as they were.
            case 2: {
                InvoiceEditDialog dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                InvoiceStatus invoiceStatus = dialog.statusDraft;
                if (invoiceStatus == null || invoiceStatus.getInvoiceInfo() == null) {
                    ErrorTipDialog errorTipDialog = ErrorTipDialog.INSTANCE;
                    errorTipDialog.getToastContent().setText("请您至“我的”-“增票资质”中维护增票信息");
                    errorTipDialog.getToast().show();
                    break;
                } else {
                    // Setting 3 only after the non-null check above is what lets the submit
                    // handler assume that statusDraft and its info are present.
                    dialog.invoiceType = 3;
                    InvoiceDialogBinding binding = dialog.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.invoiceNormalButton.setSelected(false);
                    InvoiceDialogBinding binding2 = dialog.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.invoiceVatButton.setSelected(true);
                    InvoiceDialogBinding binding3 = dialog.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View invoiceNormalContainer = binding3.invoiceNormalContainer;
                    Intrinsics.checkNotNullExpressionValue(invoiceNormalContainer, "binding.invoiceNormalContainer");
                    invoiceNormalContainer.setVisibility(8);
                    InvoiceDialogBinding binding4 = dialog.binding;
                    if (binding4 != null) {
                        View invoiceVatContainer = binding4.invoiceVatContainer;
                        Intrinsics.checkNotNullExpressionValue(invoiceVatContainer, "binding.invoiceVatContainer");
                        invoiceVatContainer.setVisibility(0);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            }
            // Selects the personal form by setting invoiceType to 1, selecting the personal button
            // and hiding the company container.
            case 3: {
                InvoiceEditDialog dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.invoiceType = 1;
                InvoiceDialogBinding binding = dialog.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.invoicePersonalButton.setSelected(true);
                InvoiceDialogBinding binding2 = dialog.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding2.invoiceCompanyButton.setSelected(false);
                InvoiceDialogBinding binding3 = dialog.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View invoicePersonalContainer = binding3.invoicePersonalContainer;
                Intrinsics.checkNotNullExpressionValue(invoicePersonalContainer, "binding.invoicePersonalContainer");
                invoicePersonalContainer.setVisibility(0);
                InvoiceDialogBinding binding4 = dialog.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View invoiceCompanyContainer = binding4.invoiceCompanyContainer;
                Intrinsics.checkNotNullExpressionValue(invoiceCompanyContainer, "binding.invoiceCompanyContainer");
                invoiceCompanyContainer.setVisibility(8);
                InvoiceDialogBinding binding5 = dialog.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The email input is shared by the personal and company forms, so switching
                // refills it from the stored personal details. With no statusNormal or no info it
                // gets null, which leaves the field empty and discards whatever was typed for the
                // other form.
                EditText invoiceEmailInput = binding5.invoiceEmailInput;
                InvoiceStatus invoiceStatus2 = dialog.statusNormal;
                invoiceEmailInput.setText((invoiceStatus2 == null || invoiceStatus2.getInvoiceInfo() == null) ? null : invoiceStatus2.getInvoiceInfo().getEmail());
                break;
            }
            // Counterpart of the personal handler for the company form; it sets invoiceType to 2
            // and takes the email from statusSpecial instead of statusNormal.
            case 4: {
                InvoiceEditDialog dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.invoiceType = 2;
                InvoiceDialogBinding binding = dialog.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.invoicePersonalButton.setSelected(false);
                InvoiceDialogBinding binding2 = dialog.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding2.invoiceCompanyButton.setSelected(true);
                InvoiceDialogBinding binding3 = dialog.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View invoicePersonalContainer = binding3.invoicePersonalContainer;
                Intrinsics.checkNotNullExpressionValue(invoicePersonalContainer, "binding.invoicePersonalContainer");
                invoicePersonalContainer.setVisibility(8);
                InvoiceDialogBinding binding4 = dialog.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View invoiceCompanyContainer = binding4.invoiceCompanyContainer;
                Intrinsics.checkNotNullExpressionValue(invoiceCompanyContainer, "binding.invoiceCompanyContainer");
                invoiceCompanyContainer.setVisibility(0);
                InvoiceDialogBinding binding5 = dialog.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                EditText invoiceEmailInput = binding5.invoiceEmailInput;
                // As in the personal handler, a typed email is replaced by the stored company
                // email, or emptied when none is stored.
                InvoiceStatus invoiceStatus3 = dialog.statusSpecial;
                invoiceEmailInput.setText((invoiceStatus3 == null || invoiceStatus3.getInvoiceInfo() == null) ? null : invoiceStatus3.getInvoiceInfo().getEmail());
                break;
            }
            case 5: {
                // Toggles the company details section.
                InvoiceEditDialog dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                InvoiceDialogBinding binding = dialog.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View invoiceCompanyInfoContainer = binding.invoiceCompanyInfoContainer;
                Intrinsics.checkNotNullExpressionValue(invoiceCompanyInfoContainer, "binding.invoiceCompanyInfoContainer");
                // Only VISIBLE (0) counts as open; an INVISIBLE or GONE section is treated as
                // closed and is opened on this tap, so the label and icon follow the state just
                // applied.
                if (invoiceCompanyInfoContainer.getVisibility() == 0) {
                    InvoiceDialogBinding binding2 = dialog.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View invoiceCompanyInfoContainer2 = binding2.invoiceCompanyInfoContainer;
                    Intrinsics.checkNotNullExpressionValue(invoiceCompanyInfoContainer2, "binding.invoiceCompanyInfoContainer");
                    invoiceCompanyInfoContainer2.setVisibility(8);
                    InvoiceDialogBinding binding3 = dialog.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The label and the right-hand drawable are switched together with the
                    // section. The other three drawable ids are 0, so only the end slot shows an
                    // icon.
                    binding3.invoiceCompanyInfoToggle.setText("展开");
                    InvoiceDialogBinding binding4 = dialog.binding;
                    if (binding4 != null) {
                        binding4.invoiceCompanyInfoToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_invoice_expand, 0);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    InvoiceDialogBinding binding5 = dialog.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View invoiceCompanyInfoContainer3 = binding5.invoiceCompanyInfoContainer;
                    Intrinsics.checkNotNullExpressionValue(invoiceCompanyInfoContainer3, "binding.invoiceCompanyInfoContainer");
                    invoiceCompanyInfoContainer3.setVisibility(0);
                    InvoiceDialogBinding binding6 = dialog.binding;
                    if (binding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding6.invoiceCompanyInfoToggle.setText("收起");
                    InvoiceDialogBinding binding7 = dialog.binding;
                    if (binding7 != null) {
                        binding7.invoiceCompanyInfoToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_invoice_fold, 0);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            }
            // Opens the notice page only when AppSession.systemInfo has been loaded. The notice
            // message is handed to WebActivity.createIntent and started from the dialog's context;
            // while systemInfo is null the tap does nothing.
            case 6: {
                InvoiceEditDialog dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                if (AppSession.systemInfo != null) {
                    Context context = dialog.getContext();
                    Context context2 = dialog.getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "context");
                    SystemInfo systemInfo = AppSession.systemInfo;
                    Intrinsics.checkNotNull(systemInfo);
                    context.startActivity(WebActivity.createIntent(context2, systemInfo.getInvoiceNoticeMessage()));
                    break;
                }
                break;
            }
            // Each tap builds a fresh InvoiceTaxNumberDialog on the same context; nothing from
            // this dialog's form is passed to it.
            case 7: {
                InvoiceEditDialog dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Context context3 = dialog.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "context");
                new InvoiceTaxNumberDialog(context3).show();
                break;
            }
            // Submit: with invoiceType 1 it validates the personal form, with 2 the company form,
            // and with 3 it forwards the stored VAT info. Any other value falls through, and the
            // tap has no effect.
            default: {
                InvoiceEditDialog dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                int i = dialog.invoiceType;
                if (i != 1) {
                    if (i == 2) {
                        InvoiceDialogBinding binding = dialog.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String companyName = binding.invoiceCompanyNameInput.getEditableText().toString();
                        // Company name and tax code are the only required fields. Each empty check
                        // shows its own toast and stops before saving; the name is checked first,
                        // so with both empty only the name message appears.
                        if (StringUtils.isEmpty(companyName)) {
                            ToastUtils.show(dialog.getContext(), "单位姓名不能为空");
                            break;
                        } else {
                            InvoiceDialogBinding binding2 = dialog.binding;
                            if (binding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            String companyCode = binding2.invoiceCompanyCodeInput.getEditableText().toString();
                            if (StringUtils.isEmpty(companyCode)) {
                                ToastUtils.show(dialog.getContext(), "识别号不能为空");
                                break;
                            } else {
                                InvoiceDialogBinding binding3 = dialog.binding;
                                if (binding3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // Address, mobile, bank, bank code and email are read as typed,
                                // empty strings included, with no validation.
                                String companyAddress = binding3.invoiceCompanyAddressInput.getEditableText().toString();
                                InvoiceDialogBinding binding4 = dialog.binding;
                                if (binding4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                String companyMobile = binding4.invoiceCompanyMobileInput.getEditableText().toString();
                                InvoiceDialogBinding binding5 = dialog.binding;
                                if (binding5 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                String companyBank = binding5.invoiceCompanyBankInput.getEditableText().toString();
                                InvoiceDialogBinding binding6 = dialog.binding;
                                if (binding6 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                String companyBankCode = binding6.invoiceCompanyBankCodeInput.getEditableText().toString();
                                InvoiceDialogBinding binding7 = dialog.binding;
                                if (binding7 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                String email = binding7.invoiceEmailInput.getEditableText().toString();
                                InvoiceInfo invoiceInfo = new InvoiceInfo();
                                invoiceInfo.setName(companyName);
                                invoiceInfo.setCode(companyCode);
                                invoiceInfo.setAddress(companyAddress);
                                invoiceInfo.setMobile(companyMobile);
                                invoiceInfo.setBank(companyBank);
                                invoiceInfo.setBankCode(companyBankCode);
                                invoiceInfo.setEmail(email);
                                // When stored company info exists, the old and new info both go to
                                // saveInvoiceChanges; otherwise only the new info goes to
                                // saveNewInvoice, in both cases with type 2.
                                InvoiceStatus invoiceStatus4 = dialog.statusSpecial;
                                InvoiceInfo invoiceInfo2 = invoiceStatus4 == null ? null : invoiceStatus4.getInvoiceInfo();
                                if (invoiceInfo2 == null) {
                                    dialog.saveNewInvoice(2, invoiceInfo);
                                    break;
                                } else {
                                    dialog.saveInvoiceChanges(2, invoiceInfo, invoiceInfo2);
                                    break;
                                }
                            }
                        }
                    } else if (i == 3) {
                        // The VAT path saves nothing. It closes the dialog first and then hands
                        // the stored draft info to submitListener; with no listener set, the tap
                        // only closes the dialog.
                        dialog.dismiss();
                        OnInvoiceSubmitListener onInvoiceSubmitListener = dialog.submitListener;
                        if (onInvoiceSubmitListener != null) {
                            InvoiceStatus invoiceStatus5 = dialog.statusDraft;
                            // These checks throw if statusDraft or its info has become null since
                            // the VAT form was selected, because InvoiceDataCallback overwrites
                            // statusDraft with whatever status it receives.
                            Intrinsics.checkNotNull(invoiceStatus5);
                            InvoiceInfo invoiceInfo3 = invoiceStatus5.getInvoiceInfo();
                            Intrinsics.checkNotNull(invoiceInfo3);
                            onInvoiceSubmitListener.onSubmit(3, invoiceInfo3);
                            break;
                        }
                    }
                } else {
                    // Personal path: only the name is required, and the email goes along
                    // unchecked; the info built here carries only these two fields.
                    InvoiceDialogBinding binding = dialog.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String personalName = binding.invoicePersonalNameInput.getEditableText().toString();
                    if (StringUtils.isEmpty(personalName)) {
                        ToastUtils.show(dialog.getContext(), "个人姓名不能为空");
                        break;
                    } else {
                        InvoiceDialogBinding binding8 = dialog.binding;
                        if (binding8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String personalEmail = binding8.invoiceEmailInput.getEditableText().toString();
                        InvoiceInfo invoiceInfo4 = new InvoiceInfo();
                        invoiceInfo4.setName(personalName);
                        invoiceInfo4.setEmail(personalEmail);
                        // As in the company path, stored personal info turns the save into
                        // saveInvoiceChanges with type 1; without it, saveNewInvoice receives only
                        // the new info.
                        InvoiceStatus invoiceStatus6 = dialog.statusNormal;
                        InvoiceInfo invoiceInfo5 = invoiceStatus6 == null ? null : invoiceStatus6.getInvoiceInfo();
                        if (invoiceInfo5 == null) {
                            dialog.saveNewInvoice(1, invoiceInfo4);
                            break;
                        } else {
                            dialog.saveInvoiceChanges(1, invoiceInfo4, invoiceInfo5);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }
}
