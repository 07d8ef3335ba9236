/*
 * Finds the appraisal screen's toolbar and list by id on every read. A missing or mistyped view
 * throws.
 */
package kotlinx.android.synthetic.main.activity_order_appraise

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar

/**
 * Views of layout/activity_order_appraise.xml that OrderAppraiseActivity reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * Finds the screen's list; item_order_appraise's View getter with the same name finds each row's
 * own picture list inside that row.
 */
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
