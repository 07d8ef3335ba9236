/*
 * The getters look up the red packet screen's views on each read, and the layout has no toolbar
 * getter. A missing view or one of the wrong class throws.
 */
package kotlinx.android.synthetic.main.activity_my_red_picket

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.client.R

/**
 * Views of layout/activity_my_red_picket.xml that MyRedPacketActivity reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val Activity.tv_red_picket_failure: TextView get() = findViewById(R.id.tv_red_picket_failure)
/**
 * A separate id from tv_red_picket_failure, so each is looked up and set on its own.
 */
val Activity.tv_red_picket_failure2: TextView get() = findViewById(R.id.tv_red_picket_failure2)
/**
 * A fresh findViewById on each read; keep it in a local while configuring the list.
 */
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
