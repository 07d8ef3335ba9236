/*
 * Both getters call findViewById on the activity on each read. A missing or mistyped view throws
 * instead of giving null.
 */
package kotlinx.android.synthetic.main.activity_identity_verification_success

import android.app.Activity
import android.view.View
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar

/**
 * Views of layout/activity_identity_verification_success.xml that IdentityVerificationSuccessActivity reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * Typed View, so it is meant for click and visibility handling.
 */
val Activity.tv_identity_details: View get() = findViewById(R.id.tv_identity_details)
