package kotlinx.android.synthetic.main.activity_verification_code

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar

/**
 * Views of layout/activity_verification_code.xml that VerificationCodeActivity reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.phone_number_et: EditText get() = findViewById(R.id.phone_number_et)
val Activity.btn_get_sms_code: TextView get() = findViewById(R.id.btn_get_sms_code)
val Activity.sms_code_et: EditText get() = findViewById(R.id.sms_code_et)
val Activity.btn_commit: View get() = findViewById(R.id.btn_commit)
