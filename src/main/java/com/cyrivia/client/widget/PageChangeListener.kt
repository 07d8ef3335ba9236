/*
 * Keeps the preview screen's shared IndexHolder and title in step with the ViewPager. Only page
 * selection acts: it writes the index and a one-based label, such as " 3 / 5" for position 2 of
 * five images.
 */
package com.cyrivia.client.widget

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.cyrivia.client.R
import ref.IndexHolder

class PageChangeListener(private val holder: IndexHolder, private val activity: PreviewImageActivity) : ViewPager.OnPageChangeListener {
  override fun onPageScrollStateChanged(state: Int) {
  }

  override fun onPageScrolled(
    position: Int,
    positionOffset: Float,
    positionOffsetPixels: Int
  ) {
  }

  override fun onPageSelected(position: Int) {
    holder.index = position
    activity.findViewById<TextView>(R.id.tv_title).text =
      " ${holder.index + 1} / ${activity.imageUrls.size}"
  }
}
