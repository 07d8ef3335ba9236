/*
 * Each getter calls the activity's findViewById on every read and caches nothing. A missing id or
 * a view of another class throws instead of returning null.
 */
package kotlinx.android.synthetic.main.activity_add_bank_card

import android.app.Activity
import android.view.View
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar

/**
 * Views of layout/activity_add_bank_card.xml that AddBankCardActivity reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * Typed only as View, so callers get clicks and visibility without a cast.
 */
val Activity.btn_save: View get() = findViewById(R.id.btn_save)
