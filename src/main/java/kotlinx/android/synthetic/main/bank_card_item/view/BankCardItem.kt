/*
 * Each getter calls findViewById on the View it extends, which searches that view and its
 * descendants. A row's getters therefore find only that row's views. A missing view throws.
 */
package kotlinx.android.synthetic.main.bank_card_item.view

import android.view.View
import android.widget.TextView
import com.cyrivia.client.R

/**
 * Views of layout/bank_card_item.xml that WithdrawSettingsActivity.BankCardViewHolder reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val View.tv_bank_name: TextView get() = findViewById(R.id.tv_bank_name)
val View.tv_bank_code: TextView get() = findViewById(R.id.tv_bank_code)
/**
 * Searched again on every read, so a holder binding many rows repeats three lookups per row.
 */
val View.tv_bank_code_model: TextView get() = findViewById(R.id.tv_bank_code_model)
