package app.home

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** Views of the red-packet (coupon) popup: its root, the close image and the coupon list. */
class RedPacketPopupBinding(
    @JvmField val root: FrameLayout,
    @JvmField val closeView: ImageView,
    @JvmField val recyclerView: RecyclerView
)
