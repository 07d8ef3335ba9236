/*
 * Each getter searches the activity's content view anew on every read. Reading before the layout
 * is set, or with a mismatched view class, throws.
 */
package kotlinx.android.synthetic.main.activity_change_original_mobile

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar

/**
 * Views of layout/activity_change_original_mobile.xml that ChangeOriginalMobileActivity reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tv_original_mobile: TextView get() = findViewById(R.id.tv_original_mobile)
/**
 * Typed as View only, which is enough for click listeners and visibility.
 */
val Activity.rl_change_phone_number: View get() = findViewById(R.id.rl_change_phone_number)
