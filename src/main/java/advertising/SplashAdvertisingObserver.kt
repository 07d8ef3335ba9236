/*
 * Handles the splash advertising response. On success it saves the whole response as JSON in
 * AppPrefs, then runs a PaymentTask built from the advertising model's URL on an IO thread. On
 * error it logs the exception and shows it through ApiManager.
 */
package advertising

import app.network.ApiManager
import app.network.LoadingObserver
import app.payment.PaymentTask
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.AppPrefs
import com.cyrivia.client.main.NAdvertising
import com.cyrivia.client.splash.SplashActivity
import functions.RxFunctions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

internal class SplashAdvertisingObserver(val activity: SplashActivity) : LoadingObserver<NAdvertising>(activity, false) {

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(response: NAdvertising) {
        loadingDialog?.dismissLater()

        // This is stored before the task starts, so the saved advertisement does not depend on
        // whether the task succeeds.
        AppPrefs.putString(AppPrefs.PrefKey.Advertising, AppGlobals.gson.toJson(response))

        val model = response.advertisingModel
        val downloadTask = PaymentTask(activity, model.url, 1)
        Observable.create(downloadTask)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION)
    }
}
