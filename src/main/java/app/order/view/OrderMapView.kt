package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.handler.CallbackHandler
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.Marker
import com.cyrivia.client.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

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

    /**
     * Shows the engineer of service order [serviceId] on the map: the location is asked for now and
     * every 10 s while the order stays on the way (EngineerLocationObserver stops the timer).
     */
    fun bindEngineer(serviceId: String) {
        val mapView = findViewById<MapView>(R.id.map_view)
        mapView.onCreate(null)
        aMap = mapView.map
        aMap.uiSettings.isScrollGesturesEnabled = false
        timeDisposable = Observable.interval(0, 10, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackHandler(serviceId, this))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (this::timeDisposable.isInitialized) timeDisposable.dispose()
    }

    companion object {
        /** Dead value the engineer-location poller reads. */
        const val defaultValue = 0
    }
}
