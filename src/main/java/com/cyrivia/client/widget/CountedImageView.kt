/*
 * Shows an image with a count badge over it, both inflated from R.layout.layout_cart_button into
 * this frame. The image comes from the view's styled attributes when it is built, and setCount
 * shows or hides the badge.
 */
package com.cyrivia.client.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R

/**
 *
 * 显示数量控件
 *
 */
class CountedImageView(context: Context, attr: AttributeSet?) :
  FrameLayout(context, attr, 0) {
  private val container: CountedImageView = this
  fun getContainerView(): CountedImageView = container
  fun setCount(count: Int) {
    when {
      // Zero or negative counts hide the badge. Any other count shows the badge with the number,
      // so 3 reads "3".
      count <= 0 -> {
        container.findViewById<RoundedTextView>(R.id.view_count).visibility = View.GONE
      }
      else -> {
        container.findViewById<RoundedTextView>(R.id.view_count).visibility = View.VISIBLE
        container.findViewById<RoundedTextView>(R.id.view_count).text = count.toString()
      }
    }
  }

  init {
    val inflater = LayoutInflater.from(context)
    inflater.inflate(R.layout.layout_cart_button, this, true)
    val attrs = context.obtainStyledAttributes(attr, R.styleable.CountedImageView)
    // The image id is read by index 0 of R.styleable.CountedImageView, with 0 as the fallback when
    // the attribute is absent.
    val imageId = attrs.getResourceId(0, 0)
    container.findViewById<ImageView>(R.id.image_view).setImageResource(imageId)
    attrs.recycle()
  }
}
