/*
 * Exposes fifteen views of the order screen. Each getter runs findViewById on the activity every
 * time it is read, and nothing is cached. An id missing from the current layout throws rather than
 * giving null.
 */
package kotlinx.android.synthetic.main.activity_create_order

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar

/**
 * Views of layout/activity_create_order.xml that OrderConfirmActivity reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * Every read searches the whole view tree again, so code that touches one view many times can keep
 * it in a local.
 */
val Activity.ll_distribution_info: View get() = findViewById(R.id.ll_distribution_info)
val Activity.tv_logistics: View get() = findViewById(R.id.tv_logistics)
val Activity.tv_yourself: View get() = findViewById(R.id.tv_yourself)
val Activity.rl_logistics_person: View get() = findViewById(R.id.rl_logistics_person)
val Activity.rl_store_receive: View get() = findViewById(R.id.rl_store_receive)
val Activity.tv_receive_time: View get() = findViewById(R.id.tv_receive_time)
val Activity.tv_receive_mobile_edit: View get() = findViewById(R.id.tv_receive_mobile_edit)
/**
 * The property name and the id are written alike, double underscore included.
 */
val Activity.rl__repair_shop: View get() = findViewById(R.id.rl__repair_shop)
val Activity.rl_car_info: View get() = findViewById(R.id.rl_car_info)
val Activity.ll_add_car: View get() = findViewById(R.id.ll_add_car)
/**
 * The only getter here with a type narrower than View; calls that set an adapter or layout manager
 * need this RecyclerView type.
 */
val Activity.commodity_recycler_view: RecyclerView get() = findViewById(R.id.commodity_recycler_view)
val Activity.ll_discounts_fee: View get() = findViewById(R.id.ll_discounts_fee)
val Activity.ll_invoice: View get() = findViewById(R.id.ll_invoice)
val Activity.ll_install_fee: View get() = findViewById(R.id.ll_install_fee)
/**
 * Typed View, so click handling works but setting text would need a cast.
 */
val Activity.tv_create_order: View get() = findViewById(R.id.tv_create_order)
