/*
 * The getters look up the payment code screen's views through findViewById on every read. Each
 * view must exist and match its declared class, or the read throws.
 */
package kotlinx.android.synthetic.main.activity_set_payment_code

import android.app.Activity
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.widget.PasswordInputView
import com.cyrivia.client.widget.Toolbar

/**
 * Views of layout/activity_set_payment_code.xml that SettingPaymentCodeActivity reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tv_payment_hint: TextView get() = findViewById(R.id.tv_payment_hint)
/**
 * PasswordInputView is the app's own widget, so the view under this id must be that class or a
 * subclass.
 */
val Activity.password_view: PasswordInputView get() = findViewById(R.id.password_view)
