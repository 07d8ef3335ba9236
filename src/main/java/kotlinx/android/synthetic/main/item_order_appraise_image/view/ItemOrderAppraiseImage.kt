/*
 * Both getters search the given picture cell anew on each read. A missing view or a class mismatch
 * throws.
 */
package kotlinx.android.synthetic.main.item_order_appraise_image.view

import android.view.View
import android.widget.ImageView
import com.cyrivia.client.R

/**
 * Views of layout/item_order_appraise_image.xml that OrderAppraiseActivity.PictureViewHolder reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val View.iv_appraise_picture: ImageView get() = findViewById(R.id.iv_appraise_picture)
/**
 * Typed View, which is enough to attach a click listener.
 */
val View.iv_delete_appraise_picture: View get() = findViewById(R.id.iv_delete_appraise_picture)
