package com.cyrivia.client.settings.withdrawsettings

import android.os.Bundle
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.databinding.ActivityAddBankCardBinding
import dialogs.ConfirmDialog
import kotlinx.android.synthetic.main.activity_add_bank_card.*

class AddBankCardActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityAddBankCardBinding.inflate(layoutInflater).root)
        toolbar.setNavigationOnClickListener({ finish() })
        val profile = AccountManager.profile!!
        if (profile.identityInfo?.idcard.isNullOrBlank()){
            val dialog = ConfirmDialog(this)
            dialog.setTitleText("温馨提示")
            dialog.setMessageText("个人身份未认证，请先完成身份认证再添加吧~")
            dialog.setConfirmButton("去认证") { dialog.dismiss() }
            dialog.setOnDismissListener { finish() }
            dialog.show()
        }

        btn_save.setOnClickListener({

        })
    }

}
