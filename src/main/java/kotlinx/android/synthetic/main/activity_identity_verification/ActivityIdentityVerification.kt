/*
 * The getters search the activity's view tree each time they are read. A missing view, or one of
 * another class, throws.
 */
package kotlinx.android.synthetic.main.activity_identity_verification

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar

/**
 * Views of layout/activity_identity_verification.xml that IdentityVerificationActivity reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tv_title_explain: TextView get() = findViewById(R.id.tv_title_explain)
/**
 * Same id as btn_commit in the mobile-change and verification-code packages, so all of them
 * resolve to the same view.
 */
val Activity.btn_commit: View get() = findViewById(R.id.btn_commit)
