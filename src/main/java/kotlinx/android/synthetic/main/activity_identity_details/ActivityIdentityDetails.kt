/*
 * Three TextViews and the toolbar are each found by findViewById on every read, with nothing
 * cached. A view missing from the layout throws rather than returning null.
 */
package kotlinx.android.synthetic.main.activity_identity_details

import android.app.Activity
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar

/**
 * Views of layout/activity_identity_details.xml that IdentityDetatilsActivity reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * Declared TextView, so the view under tv_name must be a TextView or a subclass.
 */
val Activity.tv_name: TextView get() = findViewById(R.id.tv_name)
val Activity.tv_sex: TextView get() = findViewById(R.id.tv_sex)
val Activity.tv_idcard: TextView get() = findViewById(R.id.tv_idcard)
