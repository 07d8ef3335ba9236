/*
 * Shows the identity verification screen with an explanation line that names the app. Toolbar
 * navigation goes to VerificationClickListener as code 0 and the commit button as code 1.
 */
package com.cyrivia.client.settings.identityverification

import android.os.Bundle
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import identity.VerificationClickListener
import kotlinx.android.synthetic.main.activity_identity_verification.*

class IdentityVerificationActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_identity_verification)
        toolbar.setNavigationOnClickListener(VerificationClickListener(this, 0))
        // The app name comes from the app's resources, so renaming it there changes this
        // sentence.
        tv_title_explain.text = "仅用于APP身份验证，${getString(R.string.app_name)}保障您的信息安全"
        // Uses the same listener type as the toolbar; the two are told apart only by the second
        // argument.
        btn_commit.setOnClickListener(VerificationClickListener(this, 1))
    }


    companion object {
        const val DEFAULT_CODE = 0
    }
}
