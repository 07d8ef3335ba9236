/*
 * Shows the account's current mobile number with part of it masked, and hands toolbar navigation
 * and taps on the change-number row to ActivityClickListenerAlt as codes 0 and 1.
 */
package com.cyrivia.client.settings.changemobile

import android.os.Bundle
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.AccountProfile
import kotlinx.android.synthetic.main.activity_change_original_mobile.*
import mobile.ActivityClickListenerAlt
import java.util.regex.Pattern

class ChangeOriginalMobileActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_change_original_mobile)
        toolbar.setNavigationOnClickListener(ActivityClickListenerAlt(this, 0))
        // Throws if no profile is loaded.
        var accountProfile:AccountProfile=AccountManager.profile!!

        val mobile= accountProfile.mobile
        // Hide the middle four digits of the phone number
        val pattern = Pattern.compile("(\\d{3})\\d{4}(\\d{4})")
        val matcher = pattern.matcher(mobile)
        // For 13812345678 the groups keep 138 and 5678, giving 138****5678. A value with no run of
        // eleven digits is shown unchanged.
        val result = matcher.replaceAll("$1****$2")
        tv_original_mobile.text=result
        rl_change_phone_number.setOnClickListener(ActivityClickListenerAlt(this, 1))

    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
