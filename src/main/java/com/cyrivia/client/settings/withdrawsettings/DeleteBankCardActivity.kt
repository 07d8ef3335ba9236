package com.cyrivia.client.settings.withdrawsettings

import android.os.Bundle
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.settings.bankcard.BankCard
import kotlinx.android.synthetic.main.activity_delete_bank_card.*
import java.util.regex.Pattern

class DeleteBankCardActivity : BaseActivity() {
    private var bankCard : BankCard? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_bank_card)
        toolbar.setNavigationOnClickListener({ finish() })
        bankCard = intent.getParcelableExtra<BankCard>("bankCard")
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

        })
    }

}
