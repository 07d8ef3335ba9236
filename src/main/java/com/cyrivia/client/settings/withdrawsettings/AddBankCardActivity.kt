/*
 * Shows the add-bank-card form, but first checks that the signed-in profile has an ID card number
 * in its identity info. When that number is missing, a confirm dialog appears whose positive
 * button gets a ServiceOrderAddressCallback, and dismissing the dialog closes this activity.
 */
package com.cyrivia.client.settings.withdrawsettings

import android.os.Bundle
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.databinding.ActivityAddBankCardBinding
import app.widget.ConfirmDialog
import app.order.ui.ServiceOrderAddressCallback
import kotlinx.android.synthetic.main.activity_add_bank_card.*

class AddBankCardActivity : BaseActivity() {

    companion object {
        /** No value chosen yet. */
        const val UNSET_VALUE = -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityAddBankCardBinding.inflate(layoutInflater).root)
        toolbar.setNavigationOnClickListener({ finish() })
        val profile = AccountManager.profile!!
        // isNullOrBlank covers a null identityInfo, a null idcard and a blank one alike.
        if (profile.identityInfo?.idcard.isNullOrBlank()){
            val dialog = ConfirmDialog(this)
            dialog.setTitle("温馨提示")
            dialog.setContent("个人身份未认证，请先完成身份认证再添加吧~")
            dialog.setPositiveButton("去认证", ServiceOrderAddressCallback(dialog, this))
            // Every dismissal of the dialog ends the screen, so the form stays open only for
            // profiles with an idcard.
            dialog.setOnDismissListener { finish() }
            dialog.show()
        }

        btn_save.setOnClickListener({

        })
    }

}
