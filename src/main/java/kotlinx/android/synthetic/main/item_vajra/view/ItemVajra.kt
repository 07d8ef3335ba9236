package kotlinx.android.synthetic.main.item_vajra.view

import android.view.View
import androidx.gridlayout.widget.GridLayout
import com.cyrivia.client.R

/**
 * Views of layout/item_vajra.xml that VajraViewHolder reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val View.vajra_district_container: GridLayout get() = findViewById(R.id.vajra_district_container)
