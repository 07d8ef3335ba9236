/*
 * Finds the views of the order parts panel inside the given view, with a fresh search on every
 * read. Absent views throw, and so do views whose class is not the declared one.
 */
package kotlinx.android.synthetic.main.view_order_parts.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.client.R

/**
 * Views of layout/view_order_parts.xml that OrderPartsView reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val View.recycler_normal: RecyclerView get() = findViewById(R.id.recycler_normal)
/**
 * The normal_ and base_ getters form two parallel groups, each with a list, an empty view, an add
 * row and an add list.
 */
val View.normal_tv_empty: View get() = findViewById(R.id.normal_tv_empty)
val View.ll_normal_add: View get() = findViewById(R.id.ll_normal_add)
val View.recycler_normal_add: RecyclerView get() = findViewById(R.id.recycler_normal_add)
/**
 * Declared RecyclerView, so the view under this id must be a RecyclerView or a subclass.
 */
val View.recycler_base: RecyclerView get() = findViewById(R.id.recycler_base)
val View.base_tv_empty: View get() = findViewById(R.id.base_tv_empty)
val View.ll_base_add: View get() = findViewById(R.id.ll_base_add)
val View.recycler_base_add: RecyclerView get() = findViewById(R.id.recycler_base_add)
/**
 * Fee labels are TextViews, so amounts can be set as text without a cast.
 */
val View.tv_hour_fee: TextView get() = findViewById(R.id.tv_hour_fee)
val View.tv_commodity_fee: TextView get() = findViewById(R.id.tv_commodity_fee)
val View.tv_deposit_name: TextView get() = findViewById(R.id.tv_deposit_name)
val View.tv_deposit_fee: TextView get() = findViewById(R.id.tv_deposit_fee)
val View.tv_balance_name: TextView get() = findViewById(R.id.tv_balance_name)
val View.tv_balance_fee: TextView get() = findViewById(R.id.tv_balance_fee)
/**
 * Plain View getters here, for visibility only.
 */
val View.view_line: View get() = findViewById(R.id.view_line)
val View.tv_special_version: View get() = findViewById(R.id.tv_special_version)
/**
 * A separate lookup from the fee labels; setting every amount searches the tree once per label.
 */
val View.tv_total_money: TextView get() = findViewById(R.id.tv_total_money)
