package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.cyrivia.client.R
import ad.b_2

/**
 * The map, marker and timer fields are set from outside; reading aMap or timeDisposable before
 * they are assigned throws.
 */
class OrderMapView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var aMap: AMap
    var marker: Marker? = null
    /**
     * The location observer calls a() on this on error and on any status other than 10.
     */
    lateinit var timeDisposable: b_2

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_order_map, this, true)
    }
}
