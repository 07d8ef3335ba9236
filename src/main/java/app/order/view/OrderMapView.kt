package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.cyrivia.client.R
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The map, marker and timer fields are set from outside; reading aMap or timeDisposable before
 * they are assigned throws.
 */
class OrderMapView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var aMap: AMap
    @JvmField
    var marker: Marker? = null
    /**
     * The location observer calls dispose() on this on error and on any status other than 10.
     */
    lateinit var timeDisposable: Disposable

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_order_map, this, true)
    }

    companion object {
        /** Dead value the engineer-location poller reads. */
        const val defaultValue = 0
    }
}
