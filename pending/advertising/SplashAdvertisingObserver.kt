package advertising

import app.network.ApiManager
import app.network.LoadingObserver
import app.payment.PaymentTask
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.AppPrefs
import com.cyrivia.client.main.NAdvertising
import com.cyrivia.client.splash.SplashActivity

/**
 * This request shows no loading dialog, so the splash screen stays on display while it runs.
 */
internal class SplashAdvertisingObserver(val activity: SplashActivity) : LoadingObserver<NAdvertising>(activity, false) {

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.instance.showError(e)
    }

    override fun onSuccess(response: NAdvertising) {
        loadingDialog?.dismiss()

        // The whole response is stored as JSON in preferences before the image download starts.
        AppPrefs.putString(AppPrefs.PrefKey.Advertising, AppGlobals.gson.g(response))

        val model = response.advertisingModel
        val downloadTask = PaymentTask(activity, model.url, 1)
        // The download result is ignored and no error handler is attached here.
        id.c_2(downloadTask)
                .k(sd.a_2.b)
                .h(yc.b_2.a())
                .i({ }, ed.a_2.d, ed.a_2.b)
    }
}
