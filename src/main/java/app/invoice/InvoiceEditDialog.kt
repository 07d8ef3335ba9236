/*
 * A dialog anchored to the bottom of the screen for entering and saving invoice details. onCreate
 * inflates the layout, sizes the window, sets the default option selections and attaches click
 * handlers that share one listener class told apart by an integer code. It then fires getInvoice
 * for types 1, 2 and 3 concurrently, so their results can arrive in any order. Saving goes through
 * saveNewInvoice or saveInvoiceChanges, which post a field map and send success and failure to
 * callback objects that hold this dialog.
 */
package app.invoice

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import app.view.bindToLifecycle
import app.network.ApiManager
import app.util.diffFields
import app.display.dp
import app.viewbinding.InvoiceDialogBinding
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.invoice.InvoiceInfo
import com.cyrivia.client.invoice.InvoiceStatus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers

class InvoiceEditDialog(context: Context) : Dialog(context) {

    /**
     * Assigned only in onCreate; both save methods read binding.root, so calling them before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: InvoiceDialogBinding

    @JvmField var invoiceType = 1

    /**
     * These three stay null until code outside this class assigns them, since nothing here writes
     * them.
     */
    @JvmField var statusNormal: InvoiceStatus? = null
    @JvmField var statusSpecial: InvoiceStatus? = null
    @JvmField var statusDraft: InvoiceStatus? = null

    /**
     * The field map comes from comparing info with a default-constructed InvoiceInfo. The request
     * runs on the io scheduler and delivers on the main thread, tied to the root view's lifecycle.
     * Success goes to InvoiceSubmitCallback and failure to InvoiceDataCallback with code 5.
     */
    fun saveNewInvoice(type: Int, info: InvoiceInfo) {
        ApiManager.invoiceApi.addInvoice(type, info.diffFields(InvoiceInfo())).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(binding.root)
            .subscribe(
                ConsumerSingleObserver(
                    InvoiceSubmitCallback(this, type, info, 1),
                    InvoiceDataCallback(this, 5)
                )
            )
    }

    fun saveInvoiceChanges(type: Int, oldInfo: InvoiceInfo, newInfo: InvoiceInfo) {
        // An empty map means nothing differs, so no network call is made. The dialog closes and
        // the listener receives the unchanged oldInfo.
        val requestFields = oldInfo.diffFields(newInfo)
        if (requestFields.isEmpty()) {
            dismiss()
            submitListener?.onSubmit(type, oldInfo)
        } else {
            // The map is built again here rather than reused, so diffFields runs twice on this
            // path.
            ApiManager.invoiceApi.updateInvoice(type, oldInfo.diffFields(newInfo)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).bindToLifecycle(binding.root)
                .subscribe(
                    ConsumerSingleObserver(
                        InvoiceSubmitCallback(this, type, oldInfo, 0),
                        InvoiceDataCallback(this, 2)
                    )
                )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InvoiceDialogBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        val window = window!!
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.attributes.windowAnimations = 2131820777
        window.attributes.gravity = Gravity.BOTTOM
        window.attributes.dimAmount = 0.35f
        // This replaces the WRAP_CONTENT height that setLayout set above with 540dp converted to
        // pixels.
        window.attributes.height = 540.0f.dp
        setCanceledOnTouchOutside(true)
        binding.closeButton.setOnClickListener(InvoiceClickListener(this, 0))
        binding.personalOption.isSelected = true
        binding.companyOption.isSelected = false
        binding.normalOption.isSelected = true
        binding.specialOption.isSelected = false
        binding.personalOption.setOnClickListener(InvoiceClickListener(this, 1))
        binding.companyOption.setOnClickListener(InvoiceClickListener(this, 2))
        binding.normalOption.setOnClickListener(InvoiceClickListener(this, 3))
        binding.specialOption.setOnClickListener(InvoiceClickListener(this, 4))
        binding.saveButton.setOnClickListener(InvoiceClickListener(this, 5))
        binding.noticeText.text = "为响应环保，${AppGlobals.appName}全面启用电子普通发票，与纸质普通发票具备同等效力，订单完成后24小时在收件邮箱查看。"
        binding.taxNumberHelp.setOnClickListener(InvoiceClickListener(this, 6))
        binding.deleteButton.setOnClickListener(InvoiceClickListener(this, 7))
        binding.confirmButton.setOnClickListener(InvoiceClickListener(this, 8))
        // Each of these two requests is bound to the root view. Types 1 and 2 each get their own
        // pair of callback codes for success and error.
        ApiManager.invoiceApi.getInvoice(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).bindToLifecycle(binding.root).subscribe(
            InvoiceDataCallback(this, 6),
            InvoiceDataCallback(this, 7)
        )
        ApiManager.invoiceApi.getInvoice(2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).bindToLifecycle(binding.root).subscribe(
            InvoiceDataCallback(this, 3),
            InvoiceDataCallback(this, 4)
        )
        // Unlike the two above, this request has no bindToLifecycle, so its result can arrive after
        // the dialog is gone.
        ApiManager.invoiceApi.getInvoice(3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            InvoiceDataCallback(this, 0),
            InvoiceDataCallback(this, 1)
        )
    }

    /**
     * This is called directly only on the no-change save path. While it is null, that path just
     * dismisses the dialog.
     */
    @JvmField var submitListener: OnInvoiceSubmitListener? = null
}
