/*
 * Closes the payment popup when its countdown ends, so show() must already have created
 * popupWindow.
 */
package app.payment

import app.widget.PayCountDownFinishListener

class PaymentDialogFinishListener(private val dialog: PaymentDialog) : PayCountDownFinishListener {
    override fun onFinish() {
        dialog.popupWindow!!.dismiss()
    }
}
