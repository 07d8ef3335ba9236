/*
 * The getters look up the survey list screen's views through findViewById on each read. A view
 * absent from the layout, or of another class, throws.
 */
package kotlinx.android.synthetic.main.activity_custom_survey

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Views of layout/activity_custom_survey.xml that CustomSurveyActivity reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * The cast targets SmartRefreshLayout from the scwang refresh library, so the layout must use that
 * class under this id.
 */
val Activity.refresh_layout: SmartRefreshLayout get() = findViewById(R.id.refresh_layout)
/**
 * A fresh lookup on each read, like every getter here.
 */
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
