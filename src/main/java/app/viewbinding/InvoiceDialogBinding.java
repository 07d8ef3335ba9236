/*
 * Gathers every view of the invoice editor into final fields in one pass. inflate creates the
 * layout and hands its root to bind, which finds each view by id and passes them to the private
 * constructor by position. Several fields hold the same view, so a click listener set through one
 * name replaces the one set through its twin: personalOption and invoiceNormalButton,
 * companyOption and invoiceVatButton, normalOption and invoicePersonalButton, specialOption and
 * invoiceCompanyButton, saveButton and invoiceCompanyInfoToggle. Because arguments are matched by
 * position, moving one lookup in bind moves a view into a different field.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivia.client.R;

/**
 * Holds the views of layout invoice_dialog, the invoice editor that InvoiceEditDialog shows: the
 * personal / company and normal / VAT choices, their input forms, the saved VAT details, and the
 * save, delete, confirm and close buttons that InvoiceClickListener handles.
 */
public final class InvoiceDialogBinding {
  /**
   * The dialog's root: bind throws ClassCastException unless the layout's root is a LinearLayout.
   */
  public final LinearLayout root;

  public final View closeButton;

  /**
   * Holds invoice_normal_button, the view invoiceNormalButton also holds.
   */
  public final View personalOption;

  /**
   * Holds invoice_vat_button, shared with invoiceVatButton.
   */
  public final View companyOption;

  /**
   * Holds invoice_personal_button, shared with invoicePersonalButton.
   */
  public final View normalOption;

  /**
   * Holds invoice_company_button, shared with invoiceCompanyButton.
   */
  public final View specialOption;

  /**
   * Holds invoice_company_info_toggle, the TextView also kept as invoiceCompanyInfoToggle, here
   * typed only as View.
   */
  public final View saveButton;

  /**
   * Typed as TextView, so notice_text must be a TextView or bind throws ClassCastException.
   */
  public final TextView noticeText;

  /**
   * Holds the view with id invoice_notice.
   */
  public final View taxNumberHelp;

  /**
   * Holds the view with id tax_number_help.
   */
  public final View deleteButton;

  public final View confirmButton;

  public final View invoiceNormalButton;

  public final View invoiceVatButton;

  public final View invoicePersonalButton;

  public final View invoiceCompanyButton;

  public final View invoiceNormalContainer;

  public final View invoiceVatContainer;

  public final View invoicePersonalContainer;

  public final View invoiceCompanyContainer;

  /**
   * From here to invoiceEmailInput the fields are EditText inputs. A view under one of these ids
   * that is not an EditText throws ClassCastException inside bind.
   */
  public final EditText invoicePersonalNameInput;

  public final EditText invoiceCompanyNameInput;

  /**
   * The company info toggle, a TextView; saveButton holds the same view.
   */
  public final TextView invoiceCompanyInfoToggle;

  /**
   * Typed as plain View, so any view type under this id is accepted.
   */
  public final View invoiceCompanyInfoContainer;

  public final EditText invoiceCompanyCodeInput;

  public final EditText invoiceCompanyAddressInput;

  public final EditText invoiceCompanyMobileInput;

  public final EditText invoiceCompanyBankInput;

  public final EditText invoiceCompanyBankCodeInput;

  public final EditText invoiceEmailInput;

  /**
   * The invoiceVat fields are TextViews looked up like the rest. A missing id leaves the field
   * null rather than failing.
   */
  public final TextView invoiceVatName;

  public final TextView invoiceVatCode;

  public final TextView invoiceVatAddress;

  public final TextView invoiceVatMobile;

  public final TextView invoiceVatBank;

  public final TextView invoiceVatBankCode;

  /**
   * Many parameters share the type View, so the compiler cannot catch two swapped arguments. The
   * order of lookups in bind is the only thing that maps ids to fields.
   */
  private InvoiceDialogBinding(LinearLayout root, View closeButton, View personalOption,
      View companyOption, View normalOption, View specialOption, View saveButton,
      TextView noticeText, View taxNumberHelp, View deleteButton, View confirmButton,
      View invoiceNormalButton, View invoiceVatButton, View invoicePersonalButton,
      View invoiceCompanyButton, View invoiceNormalContainer, View invoiceVatContainer,
      View invoicePersonalContainer, View invoiceCompanyContainer,
      EditText invoicePersonalNameInput, EditText invoiceCompanyNameInput,
      TextView invoiceCompanyInfoToggle, View invoiceCompanyInfoContainer,
      EditText invoiceCompanyCodeInput, EditText invoiceCompanyAddressInput,
      EditText invoiceCompanyMobileInput, EditText invoiceCompanyBankInput,
      EditText invoiceCompanyBankCodeInput, EditText invoiceEmailInput, TextView invoiceVatName,
      TextView invoiceVatCode, TextView invoiceVatAddress, TextView invoiceVatMobile,
      TextView invoiceVatBank, TextView invoiceVatBankCode) {
    this.root = root;
    this.closeButton = closeButton;
    this.personalOption = personalOption;
    this.companyOption = companyOption;
    this.normalOption = normalOption;
    this.specialOption = specialOption;
    this.saveButton = saveButton;
    this.noticeText = noticeText;
    this.taxNumberHelp = taxNumberHelp;
    this.deleteButton = deleteButton;
    this.confirmButton = confirmButton;
    this.invoiceNormalButton = invoiceNormalButton;
    this.invoiceVatButton = invoiceVatButton;
    this.invoicePersonalButton = invoicePersonalButton;
    this.invoiceCompanyButton = invoiceCompanyButton;
    this.invoiceNormalContainer = invoiceNormalContainer;
    this.invoiceVatContainer = invoiceVatContainer;
    this.invoicePersonalContainer = invoicePersonalContainer;
    this.invoiceCompanyContainer = invoiceCompanyContainer;
    this.invoicePersonalNameInput = invoicePersonalNameInput;
    this.invoiceCompanyNameInput = invoiceCompanyNameInput;
    this.invoiceCompanyInfoToggle = invoiceCompanyInfoToggle;
    this.invoiceCompanyInfoContainer = invoiceCompanyInfoContainer;
    this.invoiceCompanyCodeInput = invoiceCompanyCodeInput;
    this.invoiceCompanyAddressInput = invoiceCompanyAddressInput;
    this.invoiceCompanyMobileInput = invoiceCompanyMobileInput;
    this.invoiceCompanyBankInput = invoiceCompanyBankInput;
    this.invoiceCompanyBankCodeInput = invoiceCompanyBankCodeInput;
    this.invoiceEmailInput = invoiceEmailInput;
    this.invoiceVatName = invoiceVatName;
    this.invoiceVatCode = invoiceVatCode;
    this.invoiceVatAddress = invoiceVatAddress;
    this.invoiceVatMobile = invoiceVatMobile;
    this.invoiceVatBank = invoiceVatBank;
    this.invoiceVatBankCode = invoiceVatBankCode;
  }

  /**
   * Inflates against parent without attaching, then adds the root when attachToParent is true, so
   * parent supplies the root's layout params either way. attachToParent with a null parent throws
   * NullPointerException.
   */
  public static InvoiceDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.invoice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * InvoiceEditDialog wires its buttons by the action codes of InvoiceClickListener: "personalOption"
   * (1) switches to the normal invoice, "companyOption" (2) to the VAT one, "normalOption" (3) and
   * "specialOption" (4) to personal and company, "saveButton" (5) folds the company details,
   * "taxNumberHelp" (6) opens the invoice notice and "deleteButton" (7) the tax number help; so those
   * names are bound to the views that do so.
   */
  public static InvoiceDialogBinding bind(View rootView) {
    // Runs one findViewById per field, searching from the root down. Ids looked up twice, such as
    // invoice_normal_button, return the same view both times, so the twin fields compare equal
    // with ==.
    return new InvoiceDialogBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.close_button),
        rootView.findViewById(R.id.invoice_normal_button),
        rootView.findViewById(R.id.invoice_vat_button),
        rootView.findViewById(R.id.invoice_personal_button),
        rootView.findViewById(R.id.invoice_company_button),
        rootView.findViewById(R.id.invoice_company_info_toggle),
        rootView.findViewById(R.id.notice_text),
        rootView.findViewById(R.id.invoice_notice),
        rootView.findViewById(R.id.tax_number_help),
        rootView.findViewById(R.id.confirm_button),
        rootView.findViewById(R.id.invoice_normal_button),
        rootView.findViewById(R.id.invoice_vat_button),
        rootView.findViewById(R.id.invoice_personal_button),
        rootView.findViewById(R.id.invoice_company_button),
        rootView.findViewById(R.id.invoice_normal_container),
        rootView.findViewById(R.id.invoice_vat_container),
        rootView.findViewById(R.id.invoice_personal_container),
        rootView.findViewById(R.id.invoice_company_container),
        rootView.findViewById(R.id.invoice_personal_name_input),
        rootView.findViewById(R.id.invoice_company_name_input),
        rootView.findViewById(R.id.invoice_company_info_toggle),
        rootView.findViewById(R.id.invoice_company_info_container),
        rootView.findViewById(R.id.invoice_company_code_input),
        rootView.findViewById(R.id.invoice_company_address_input),
        rootView.findViewById(R.id.invoice_company_mobile_input),
        rootView.findViewById(R.id.invoice_company_bank_input),
        rootView.findViewById(R.id.invoice_company_bank_code_input),
        rootView.findViewById(R.id.invoice_email_input),
        rootView.findViewById(R.id.invoice_vat_name),
        rootView.findViewById(R.id.invoice_vat_code),
        rootView.findViewById(R.id.invoice_vat_address),
        rootView.findViewById(R.id.invoice_vat_mobile),
        rootView.findViewById(R.id.invoice_vat_bank),
        rootView.findViewById(R.id.invoice_vat_bank_code));
  }
}
