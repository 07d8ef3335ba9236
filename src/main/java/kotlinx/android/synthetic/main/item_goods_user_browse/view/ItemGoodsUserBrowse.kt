/*
 * Each getter searches the given view and its children for one part of a browse entry: the image,
 * the goods name and the browse time. A view that is missing or has the wrong class throws.
 */
package kotlinx.android.synthetic.main.item_goods_user_browse.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyrivia.client.R

/**
 * Views of layout/item_goods_user_browse.xml that CustomSurveyActivity and MarkedCustomSurveyActivity reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val View.sku_img: ImageView get() = findViewById(R.id.sku_img)
val View.goods_name: TextView get() = findViewById(R.id.goods_name)
/**
 * A separate lookup on every read, with nothing cached between rows.
 */
val View.goods_browse_time: TextView get() = findViewById(R.id.goods_browse_time)
