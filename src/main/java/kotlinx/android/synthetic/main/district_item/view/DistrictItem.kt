/*
 * The getters find a district cell's icon and name inside the given View on each read. A view that
 * is absent, or of the wrong class, throws.
 */
package kotlinx.android.synthetic.main.district_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyrivia.client.R

/**
 * Views of layout/district_item.xml that VajraViewHolder reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val View.district_icon: ImageView get() = findViewById(R.id.district_icon)
/**
 * Declared TextView, so the view under district_name must be a TextView or a subclass.
 */
val View.district_name: TextView get() = findViewById(R.id.district_name)
