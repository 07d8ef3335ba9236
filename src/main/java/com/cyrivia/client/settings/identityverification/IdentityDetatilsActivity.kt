/*
 * Fills the identity details screen from the account profile's identityInfo: the name, a sex label
 * and a masked ID card number. Back navigation goes to AddressClickListener.
 */
package com.cyrivia.client.settings.identityverification

import android.os.Bundle
import app.address.AddressClickListener
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.AccountProfile
import kotlinx.android.synthetic.main.activity_identity_details.*
import java.util.regex.Pattern

class IdentityDetatilsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_identity_details)
        toolbar.setNavigationOnClickListener(AddressClickListener(this))
        val accountProfile: AccountProfile = AccountManager.profile!!
        val identityInfo = accountProfile.identityInfo
        tv_name.text = identityInfo?.name
        // 1 shows 男 and 2 shows 女. Any other value, or missing identityInfo, shows 未知.
        tv_sex.text = when {
            identityInfo?.sex == 1 -> {
                "男"
            }
            identityInfo?.sex == 2 -> {
                "女"
            }
            else -> {
                "未知"
            }
        }

        // Keep only the first and last digit of the ID card number
        tv_idcard.text = identityInfo?.idcard?.let {
            // Matches 17 digits plus a final digit or X. 110101199001011234 becomes
            // 1****************4. A value with no such run stays unmasked, and a null idcard
            // leaves the field empty.
            val pattern = Pattern.compile("(\\d)\\d{16}([\\dXx])")
            val matcher = pattern.matcher(it)
            val result = matcher.replaceAll("$1****************$2")
            result
        }


    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
