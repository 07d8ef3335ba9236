/*
 * When the password view reports a complete entry, sends a withdraw request with that password on
 * the IO scheduler. The result is delivered on the main thread, tied to the activity's lifecycle,
 * and handed to WithdrawCallback, which finishes the activity or closes the popup.
 */
package app.wallet

import com.cyrivia.client.wallet.WithdrawActivity
import com.cyrivia.client.widget.PasswordInputView
import com.cyrivia.client.wallet.walletApi.PayQueryApi
import mivara.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

internal class PasswordSubmitListener(private val passwordView: PasswordInputView, private val activity: WithdrawActivity, private val popup: PasswordPopup):
    PasswordInputView.PasswordCompleteListener {

    override fun onComplete() {
        val password = passwordView.password.toString()
        val defaultValue = WithdrawActivity.defaultValue
        PayQueryApi.service.withdraw(password,"0", 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(activity)
                .subscribe((WithdrawCallback(activity, popup)))
    }
}
