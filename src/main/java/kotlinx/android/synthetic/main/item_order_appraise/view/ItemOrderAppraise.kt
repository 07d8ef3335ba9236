/*
 * The getters find one appraisal row's views inside the given view on every read, including a
 * nested picture list. A view that is missing or of the wrong class throws instead of returning
 * null.
 */
package kotlinx.android.synthetic.main.item_order_appraise.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.client.R

/**
 * Views of layout/item_order_appraise.xml that OrderAppraiseActivity.AppraiseViewHolder reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val View.tv_title: TextView get() = findViewById(R.id.tv_title)
val View.iv_shop_img: ImageView get() = findViewById(R.id.iv_shop_img)
val View.tv_shop_name: TextView get() = findViewById(R.id.tv_shop_name)
val View.tv_anonymity: View get() = findViewById(R.id.tv_anonymity)
/**
 * RatingBar is android.widget's, so the layout must hold that class or a subclass under
 * rating_bar.
 */
val View.rating_bar: RatingBar get() = findViewById(R.id.rating_bar)
/**
 * Declared EditText, so the row's text can be read from getText.
 */
val View.et_appraise: EditText get() = findViewById(R.id.et_appraise)
/**
 * Searches only within this row, so each row finds its own nested list, not the screen's list with
 * the same name.
 */
val View.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
