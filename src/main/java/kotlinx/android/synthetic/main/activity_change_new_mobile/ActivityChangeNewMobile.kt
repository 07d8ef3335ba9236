/*
 * The getters look up this screen's views through the activity's findViewById on every read. A
 * view that is absent, or not of the declared class, throws when read.
 */
package kotlinx.android.synthetic.main.activity_change_new_mobile

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar

/**
 * Views of layout/activity_change_new_mobile.xml that ChangeNewMobileActivity reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tv_title_explain: TextView get() = findViewById(R.id.tv_title_explain)
/**
 * R.id values are app-wide, so the phone_number_et getter in activity_verification_code finds this
 * same view on any activity.
 */
val Activity.phone_number_et: EditText get() = findViewById(R.id.phone_number_et)
/**
 * Declared TextView, so the view under this id must be a TextView or a subclass such as Button.
 * Any other class throws ClassCastException on read.
 */
val Activity.btn_get_sms_code: TextView get() = findViewById(R.id.btn_get_sms_code)
val Activity.btn_commit: View get() = findViewById(R.id.btn_commit)
