/*
 * Shows the identity verification success layout. Toolbar navigation and taps on the identity
 * details text go to SuccessClickListener as codes 0 and 1.
 */
package com.cyrivia.client.settings.identityverification

import android.os.Bundle
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import identity.SuccessClickListener
import kotlinx.android.synthetic.main.activity_identity_verification_success.*

class IdentityVerificationSuccessActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_identity_verification_success)
        toolbar.setNavigationOnClickListener(SuccessClickListener(this, 0))
        tv_identity_details.setOnClickListener(SuccessClickListener(this, 1))
    }


    companion object {
        const val DEFAULT_CODE = 0
    }
}
