/*
 * Loads the default installation name and mobile and fills the first row of the installation shop
 * list with them. When the name is empty, it adds an empty-info row and asks the user to complete
 * the info. In both cases it then starts loading shops, so the shop rows follow this row.
 */
package app.cart

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.cart.InstallationShopActivity
import com.cyrivia.client.cart.NInstallationInfo

class DefaultInfoObserver(
    val activity: InstallationShopActivity
) : LoadingObserver<NInstallationInfo>(activity, true) {

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(t: NInstallationInfo) {
        loadingDialog?.dismissLater()
        val info = t.installationInfo!!
        // Only the name is checked, so a record with a name but an empty mobile still counts as
        // complete.
        if (info.name.isEmpty()) {
            activity.adapter.items.add(EmptyInfoItem)
            activity.showIncompleteInfoDialog()
        } else {
            activity.installationInfo = t.installationInfo
            activity.adapter.items.add(InstallationInfoItem(t.installationInfo!!))
        }
        activity.adapter.notifyDataSetChanged()
        // Runs after the info row is added, so ShopListLoadObserver's kept first item is this row.
        activity.loadShops()
    }
}
