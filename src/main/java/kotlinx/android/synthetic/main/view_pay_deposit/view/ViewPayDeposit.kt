/*
 * Both getters search the given deposit panel again each time they are read. A view missing from
 * the layout, or of the wrong class, throws.
 */
package kotlinx.android.synthetic.main.view_pay_deposit.view

import android.view.View
import com.cyrivia.client.R

/**
 * Views of layout/view_pay_deposit.xml that CallAndDepositView reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val View.ll_call_service: View get() = findViewById(R.id.ll_call_service)
/**
 * Typed View only, enough for a click listener.
 */
val View.tv_pay_deposit: View get() = findViewById(R.id.tv_pay_deposit)
