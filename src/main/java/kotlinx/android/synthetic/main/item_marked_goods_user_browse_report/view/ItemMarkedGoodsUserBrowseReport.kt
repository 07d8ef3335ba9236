/*
 * Finds the parts of one marked browse-report row under the given view, with a fresh search on
 * every read. A missing view or a wrong class throws.
 */
package kotlinx.android.synthetic.main.item_marked_goods_user_browse_report.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyrivia.client.R

/**
 * Views of layout/item_marked_goods_user_browse_report.xml that MarkedCustomSurveyActivity.MarkedLogViewHolder reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val View.user_location: TextView get() = findViewById(R.id.user_location)
val View.user_location_container: View get() = findViewById(R.id.user_location_container)
/**
 * The only getter here with no match in item_goods_user_browse_report, whose other four names it
 * shares.
 */
val View.user_browse_log_status: TextView get() = findViewById(R.id.user_browse_log_status)
/**
 * Declared ViewGroup, so children can be added or removed without a cast.
 */
val View.user_browse_goods_container: ViewGroup get() = findViewById(R.id.user_browse_goods_container)
val View.user_browse_redbag_container: ViewGroup get() = findViewById(R.id.user_browse_redbag_container)
