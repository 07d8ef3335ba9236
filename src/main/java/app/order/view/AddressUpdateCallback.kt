/*
 * Network observer for an address update made from ServiceOrderAddressDetailActivity. On success
 * it closes the loading dialog, shows a toast and returns the address it was built with to the
 * caller; on error it runs the base handler, then shows and logs the failure.
 */
package app.order.view

import android.app.Activity
import android.content.Intent
import app.network.ApiManager
import app.network.LoadingObserver
import toast.ToastUtils
import com.cyrivia.client.address.Address
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.order.serviceOrder.ServiceOrderAddressDetailActivity

class AddressUpdateCallback(val activity: ServiceOrderAddressDetailActivity, val address: Address) : LoadingObserver<BaseResponse>(activity,true) {


    override fun onSuccess(resp: BaseResponse) {
        loadingDialog?.dismissLater()
        ToastUtils.show(activity, "更新地址成功")
        // The caller reads the result under the "address" key; setResult runs before finish so the
        // result is delivered.
        activity. setResult(Activity.RESULT_OK, Intent().putExtra("address", address))
        activity.finish()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        ApiManager.showError(e)
        e.printStackTrace()
    }
}
