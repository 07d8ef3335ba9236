/*
 * Inflates guide_page_three with view binding, then moves four views by margins scaled to the real
 * screen size. Binding is set in onCreateView, which runs before onActivityCreated reads it. Only
 * the values differ from the other guide pages. The top-left view has left and top margins, the
 * right views have top and right margins, and the bottom view has only a bottom margin.
 */
package advertising

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.viewbinding.GuidePageThreeBinding
import com.cyrivia.base.BaseFragment
import com.cyrivia.client.R

class GuidePageThreeFragment: BaseFragment() {

  lateinit var binding: GuidePageThreeBinding

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    val dm = DisplayMetrics()
    // getRealMetrics measures the full display, system bar areas included, so margins scale with
    // the whole screen.
    requireActivity().windowManager.defaultDisplay.getRealMetrics(dm)
    val width = dm.widthPixels
    val height = dm.heightPixels

    // Margins scaled from a 360x640 design
    var layoutParams = binding.topLeftView.layoutParams as RelativeLayout.LayoutParams
    // On 1080x1920 this gives a left margin of 34*1080/360 = 102 and a top margin of 150*1920/640
    // = 450 px; truncation happens once, after the multiplication.
    layoutParams.setMargins(34 * width / 360, 150 * height / 640, 0, 0)
    binding.topLeftView.layoutParams = layoutParams

    layoutParams = binding.upperRightView.layoutParams as RelativeLayout.LayoutParams
    layoutParams.setMargins(0, 216 * height / 640, 13 * width / 360, 0)
    binding.upperRightView.layoutParams = layoutParams

    layoutParams = binding.lowerRightView.layoutParams as RelativeLayout.LayoutParams
    layoutParams.setMargins(0, 283 * height / 640, 16 * width / 360, 0)
    binding.lowerRightView.layoutParams = layoutParams

    layoutParams = binding.bottomView.layoutParams as RelativeLayout.LayoutParams
    // Measured upward from the bottom edge: 103*1920/640 = 309 px on a 1920-pixel-tall screen.
    layoutParams.setMargins(0, 0, 0, 103 * height / 640)
    binding.bottomView.layoutParams = layoutParams

  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
    val rootView = layoutInflater.inflate(R.layout.guide_page_three, container, false)
    binding = GuidePageThreeBinding.bind(rootView)
    return binding.root
  }

}
