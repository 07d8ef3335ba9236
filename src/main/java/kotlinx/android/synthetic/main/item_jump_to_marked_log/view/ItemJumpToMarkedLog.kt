package kotlinx.android.synthetic.main.item_jump_to_marked_log.view

import android.view.View
import com.cyrivia.client.R

/**
 * Views of layout/item_jump_to_marked_log.xml that CustomSurveyActivity.JumpLogViewHolder reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val View.jump_to_markd_log: View get() = findViewById(R.id.jump_to_markd_log)
