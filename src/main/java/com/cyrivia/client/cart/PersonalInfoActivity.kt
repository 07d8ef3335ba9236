/*
 * Shows a form for editing a name and mobile number, pre-filled from the "installation_info"
 * extra; back-navigation and confirm clicks go to PersonalInfoClickListener with codes 0 and 1.
 */
package com.cyrivia.client.cart

import android.os.Bundle
import android.widget.EditText

import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar

import app.cart.PersonalInfoClickListener

class PersonalInfoActivity : BaseActivity() {

    companion object {
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131427404)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(
            PersonalInfoClickListener(
                this,
                0
            )
        )

        // When the extra is absent, getParcelableExtra returns null and both inputs keep their
        // layout defaults.
        intent.getParcelableExtra<InstallationInfo>("installation_info")?.also {
            findViewById<EditText>(R.id.name_input).setText(it.name)
            findViewById<EditText>(R.id.mobile_input).setText(it.mobile)
        }

        findViewById<RoundedTextView>(R.id.ok).setOnClickListener(
            PersonalInfoClickListener(
                this,
                1
            )
        )

    }
}
