/*
 * The getters look up the card-deletion screen's views anew on every read. A view that is absent,
 * or of a class other than the one declared, throws.
 */
package kotlinx.android.synthetic.main.activity_delete_bank_card

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar

/**
 * Views of layout/activity_delete_bank_card.xml that DeleteBankCardActivity reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * These three names match bank_card_item's View getters, but these search the activity's content
 * view, not one list row.
 */
val Activity.tv_bank_name: TextView get() = findViewById(R.id.tv_bank_name)
val Activity.tv_bank_code: TextView get() = findViewById(R.id.tv_bank_code)
val Activity.tv_bank_code_model: TextView get() = findViewById(R.id.tv_bank_code_model)
/**
 * Typed View, so it suits click handling only.
 */
val Activity.rl_delete_bank_card: View get() = findViewById(R.id.rl_delete_bank_card)
