package app.home

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.client.widget.CountedImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Views of the home tab layout (fragment_home). */
class FragmentHomeBinding(
    @JvmField val root: LinearLayout,
    @JvmField val cartBtnContainer: LinearLayout,
    @JvmField val cartCountIv: CountedImageView,
    @JvmField val customServiceIv: LinearLayout,
    @JvmField val locationPoiTv: TextView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val refreshLayout: SmartRefreshLayout,
    @JvmField val tvEmpty: TextView
)
