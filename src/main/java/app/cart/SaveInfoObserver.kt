/*
 * Finishes the personal info screen once the name and mobile are saved. It shows a success toast
 * and returns the saved values as an InstallationInfo extra with RESULT_OK.
 */
package app.cart

import android.app.Activity
import android.content.Intent
import app.network.ApiManager
import app.network.LoadingObserver
import toast.ToastUtils
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.cart.InstallationInfo
import com.cyrivia.client.cart.PersonalInfoActivity

class SaveInfoObserver(
    val activity: PersonalInfoActivity,
    val name: String,
    val mobile: String
) : LoadingObserver<BaseResponse>(activity, true) {

    override fun onError(e: Throwable) {
        super.onError(e)
        ApiManager.showError(e)
        e.printStackTrace()
    }

    override fun onSuccess(t: BaseResponse) {
        loadingDialog?.dismissLater()
        ToastUtils.show(activity, "保存成功")
        val intent = Intent()
        // The returned info is built from the name and mobile given to this observer, because the
        // BaseResponse carries neither. The "installation_info" key must match what the receiving
        // screen reads.
        intent.putExtra(
            "installation_info", InstallationInfo().apply {
                this.name = this@SaveInfoObserver.name
                this.mobile = this@SaveInfoObserver.mobile
            })
        // The result is set before finish so that the caller receives it.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
