/*
 * The getters look up the withdraw settings views by id on each read, without caching. A missing
 * view, or one whose class differs from the declared one, throws.
 */
package kotlinx.android.synthetic.main.activity_withdraw_settings

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar

/**
 * Views of layout/activity_withdraw_settings.xml that WithdrawSettingsActivity reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * Each row of this list is found through bank_card_item's View getters, not through these Activity
 * ones.
 */
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
val Activity.rl_add_bank_card: View get() = findViewById(R.id.rl_add_bank_card)
val Activity.tv_bank_card_number: TextView get() = findViewById(R.id.tv_bank_card_number)
/**
 * Typed View, so callers only switch its visibility or attach listeners.
 */
val Activity.tv_empty: View get() = findViewById(R.id.tv_empty)
