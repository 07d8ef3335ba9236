/*
 * Shows one bank card, passed as a parcelable "bankCard" extra, with its number masked. It deletes
 * that card after the user enters the payment password in a PasswordPopup. Completing the password
 * sends deleteBankCard with the card id. On success the screen sets RESULT_OK and finishes, which
 * WithdrawSettingsActivity's result launcher uses to reload its list. On error the popup is closed
 * and the error is shown, leaving this screen open.
 */
package com.cyrivia.client.settings.withdrawsettings

import android.os.Bundle
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.settings.bankcard.BankCard
import kotlinx.android.synthetic.main.activity_delete_bank_card.*
import java.util.regex.Pattern
import app.handler.ActivityPushTask
import app.network.ApiManager
import app.network.LoadingObserver
import app.wallet.PasswordPopup
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.widget.PasswordInputView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle
import toast.ToastUtils

class DeleteBankCardActivity : BaseActivity() {
    /**
     * Null only when the extra is absent, and then onCreate finishes early; the later `!!` uses
     * depend on that check.
     */
    private var bankCard : BankCard? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_bank_card)
        toolbar.setNavigationOnClickListener({ finish() })
        bankCard = intent.getParcelableExtra<BankCard>("bankCard")
        // The return stops setup so nothing below binds a null card.
        if (bankCard == null){
            finish()
            return
        }
        tv_bank_name.text = bankCard!!.bank_name
        var bank_code = bankCard!!.bank_code
        // Mask every digit except the last four
        var matcher = Pattern.compile("(?<=\\d{0})\\d(?=\\d{4})").matcher(bank_code)
        tv_bank_code.text = matcher.replaceAll("*")
        tv_bank_code_model.text = bankCard!!.bank_code_model
        rl_delete_bank_card.setOnClickListener({
            // The payment password confirms the deletion; the list reloads on RESULT_OK.
            val popup = PasswordPopup(this)
            popup.showPopup()
            popup.passwordView.setOnPasswordChangedListener(object : PasswordInputView.PasswordCompleteListener {
                override fun onComplete() {
                    // The password is read from the popup at completion time and sent together
                    // with the card's id.
                    ApiManager.settingsApi.deleteBankCard(bankCard!!.id, popup.passwordView.password.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .bindToLifecycle(this@DeleteBankCardActivity)
                        .subscribe(object : LoadingObserver<BaseResponse>(this@DeleteBankCardActivity, true) {
                            override fun onSuccess(t: BaseResponse) {
                                // The loading dialog comes from LoadingObserver and is dismissed
                                // before the screen closes.
                                loadingDialog?.dismissLater()
                                popup.dismissPopup()
                                ToastUtils.show(this@DeleteBankCardActivity, "删除成功")
                                // RESULT_OK is what makes the list screen's launcher callback call
                                // loadBankCards.
                                setResult(RESULT_OK)
                                finish()
                            }

                            override fun onError(e: Throwable) {
                                // LoadingObserver's own error handling runs first, then
                                // ApiManager.showError reports the failure.
                                super.onError(e)
                                ApiManager.showError(e)
                                popup.dismissPopup()
                            }
                        })
                }
            })
            // View.post queues the task on the main thread, so it runs after the popup has been
            // shown by the calls above.
            popup.passwordView.post(ActivityPushTask(popup.passwordView, this))
        })
    }

}
