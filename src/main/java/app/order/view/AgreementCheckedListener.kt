/*
 * Copies each checkbox state into the activity's isAgreementChecked flag, which PayDepositAction
 * checks before paying.
 */
package app.order.view

import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity

class AgreementCheckedListener(private val activity: ServiceOrderDetailsActivity) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        activity.isAgreementChecked = isChecked
    }
}
