/*
 * Turns a tap on one OperationMenu entry into navigation: the index fixed at construction picks
 * which screen opens, using owner.context for every intent. Most branches start an activity
 * directly. Two branches build a web page from AppSession.systemInfo and do nothing while it is
 * null. One branch opens maintenance reminders only when the profile has cars, and otherwise posts
 * to SelectionViewModel.refreshEvent.
 */
package app.account.ui

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.home.SelectionViewModel
import app.system.AppSession
import com.cyrivia.client.MainActivity
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.address.AddressManagementActivity
import com.cyrivia.client.customsurvey.CustomSurveyActivity
import com.cyrivia.client.invoice.VATInvoiceEntryActivity
import com.cyrivia.client.order.serviceOrder.MyServiceOrderActivity
import com.cyrivia.client.promotion.PromotionCodeActivity
import com.cyrivia.client.vehicle.MaintenanceRemindActivity
import com.cyrivia.client.vehicle.VehicleManagementActivity
import com.cyrivia.client.web.WebActivity

/**
 * index is matched in onClick, and any value not listed there falls to the question page branch,
 * including 7 and anything below 0 or above 8.
 */
class EntryClickListener(val owner: OperationMenu, val index: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                val intent = Intent(owner.context, AddressManagementActivity::class.java)
                // Both management screens receive the same "extra.key.type" value of 1.
                intent.putExtra("extra.key.type", 1)
                owner.context.startActivity(intent)
            }
            1 -> {
                val intent = Intent(owner.context, VehicleManagementActivity::class.java)
                intent.putExtra("extra.key.type", 1)
                owner.context.startActivity(intent)
            }
            2 -> {
                // While system info is not loaded, the tap is ignored rather than reaching the !!
                // below.
                if (AppSession.systemInfo != null) {
                    owner.context.startActivity(WebActivity.createIntent(owner.context, AppSession.systemInfo!!.getTicketUrl))
                }
            }
            3 -> {
                owner.context.startActivity(Intent(owner.context, PromotionCodeActivity::class.java))
            }
            4 -> {
                owner.context.startActivity(Intent(owner.context, VATInvoiceEntryActivity::class.java))
            }
            5 -> {
                val profile = AccountManager.profile
                // A missing profile, or a car count of zero or less, skips the reminder screen and
                // posts Unit to the activity-scoped SelectionViewModel instead.
                if (profile == null || profile.userCarCount <= 0) {
                    // This cast requires the menu to be hosted in MainActivity; any other context
                    // throws ClassCastException.
                    val activity = owner.context as MainActivity
                    val selectionViewModel = ViewModelProvider(activity).get(SelectionViewModel::class.java)
                    selectionViewModel.refreshEvent.value = Unit
                } else {
                    owner.context.startActivity(Intent(owner.context, MaintenanceRemindActivity::class.java))
                }
            }
            6 -> {
                owner.context.startActivity(Intent(owner.context, MyServiceOrderActivity::class.java))
            }
            8 -> {
                owner.context.startActivity(Intent(owner.context, CustomSurveyActivity::class.java))
            }
            else -> {
                if (AppSession.systemInfo != null) {
                    if (AccountManager.profile != null) {
                        val urlStr = AppSession.systemInfo!!.myQuestionPage + "?id=" + AccountManager.profile!!.id + "&from=mine"
                        owner.context.startActivity(WebActivity.createIntent(owner.context, urlStr))
                    }
                }
            }
        }
    }

}
