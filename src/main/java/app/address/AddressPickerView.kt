/*
 * Lets the user pick an address on a map through two lists of PoiItem rows: places near the map
 * center and search results. The constructor inflates the layout and wires both lists and the
 * search controls. bind() must then supply the host screen, the map and a starting place before
 * any nearby search or search-row distance can run. From then on, each finished camera move resets
 * the search center and queries nearby places on the io scheduler, handing results to
 * PoiResultConsumer on the main thread. A keyboard observer set up in bind() shows or hides an
 * input mask overlay.
 */
package app.address

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listener.ClickActionListener
import app.location.LocationHelper
import app.ui.InflatingBindableViewHolder
import app.ui.KeyboardObserver
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.CameraPosition
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.cyrivia.base.AppGlobals
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import functions.RxFunctions
import app.widget.ColorDividerDecoration
import geo.toLatLng
import kotlinx.android.extensions.LayoutContainer
import androidx.core.content.ContextCompat
import app.display.DisplayUtils
import io.reactivex.rxjava3.schedulers.Schedulers
import app.event.ObserverList
import ui.editaction.TextViewEditorActionObservable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class AddressPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), LayoutContainer {

    /**
     * LayoutContainer needs a root view; the picker is its own root, so every lookup searches this
     * inflated layout.
     */
    override val containerView: AddressPickerView = this

    val addressSelectedEvent = ObserverList<PoiItem>()

    private var host: BaseActivity? = null

    /** The screen the picker was bound to; only valid after bind(). */
    val detailActivity: BaseActivity
        get() = host!!

    /** The map the picker was bound to; only valid after bind(). */
    val aMap: AMap
        get() = map!!
    /** Set by bind(); until then the picker has no map or current place. */
    @JvmField
    var bound = false
    /**
     * Keeps the place passed to bind(); camera moves change currentPoint but never this.
     */
    lateinit var currentPoiItem: PoiItem
    /**
     * Center of nearby searches and fallback origin for row distances; it starts at the bound
     * place and then follows the map center after each finished camera move.
     */
    private lateinit var currentPoint: LatLonPoint
    private var map: AMap? = null
    lateinit var cityName: String

    /**
     * While true, loadNearbyIfNeeded() skips the search.
     */
    @JvmField var nearbyLoaded = false

    lateinit var nearbyAdapter: NearbyPoiAdapter
    lateinit var searchResultAdapter: SearchResultAdapter

    init {
        // picker layout resource
        LayoutInflater.from(context).inflate(2131427719, this, true)

        // The city label, search button and input mask share one listener class, told apart only
        // by the second argument (0, 1 or 2).
        containerView.findViewById<TextView>(R.id.address_city_name)
            .setOnClickListener(AddressSearchClickListener(this, 0))

        // Both lists get the same vertical layout, fixed size and 1dp divider; setHasFixedSize
        // tells RecyclerView that item changes don't resize the list itself.
        containerView.findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(context, VERTICAL, false)
            setHasFixedSize(true)
            addItemDecoration(
                ColorDividerDecoration(
                    // divider color resource
                    ContextCompat.getColor(context, 2131034209),
                    DisplayUtils.dpToPx(1F)
                )
            )
        }
        nearbyAdapter = NearbyPoiAdapter()
        containerView.findViewById<RecyclerView>(R.id.recycler_view).adapter = nearbyAdapter

        // Focus changes go to SearchFocusListener; editor actions that pass ValidStatusPredicate
        // go to PoiResultConsumer with 2.
        containerView.findViewById<EditText>(R.id.address_search_input).onFocusChangeListener =
            SearchFocusListener(this)
        TextViewEditorActionObservable(
            containerView.findViewById<EditText>(R.id.address_search_input),
            ValidStatusPredicate
        ).subscribe(PoiResultConsumer(this, 2), RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION)

        containerView.findViewById<TextView>(R.id.address_search_btn)
            .setOnClickListener(AddressSearchClickListener(this, 1))

        containerView.findViewById<View>(R.id.input_mask).setOnClickListener(AddressSearchClickListener(this, 2))

        containerView.findViewById<RecyclerView>(R.id.search_result).run {
            layoutManager = LinearLayoutManager(context, VERTICAL, false)
            setHasFixedSize(true)
            addItemDecoration(
                ColorDividerDecoration(
                    // divider color resource
                    ContextCompat.getColor(context, 2131034209),
                    DisplayUtils.dpToPx(1F)
                )
            )
        }

        searchResultAdapter = SearchResultAdapter()
        containerView.findViewById<RecyclerView>(R.id.search_result).adapter = searchResultAdapter
    }

    /**
     * Every read of currentPoint, map or host needs this to have run first; before it, those
     * throw.
     */
    fun bind(host: BaseActivity, map: AMap, currentPoiItem: PoiItem) {
        this.bound = true

        this.host = host
        this.map = map
        // onCameraChange does nothing, so a drag starts one nearby search when it finishes rather
        // than one per step of the move.
        map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {

            }

            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                // The camera target becomes the new search center, so the following query looks
                // around wherever the user panned to.
                currentPoint = cameraPosition.target.run { LatLonPoint(latitude, longitude) }
                getNearbyPoiList()
            }
        })

        this.currentPoiItem = currentPoiItem
        this.currentPoint = currentPoiItem.run { latLonPoint }
        this.cityName = currentPoiItem.cityName

        containerView.findViewById<TextView>(R.id.address_city_name).text = currentPoiItem.cityName

        // The mask is gone while the keyboard is up and visible while it is down; the observer
        // reacts to global layout changes of the host's decor view.
        KeyboardObserver(host).apply {
            listener = object : KeyboardObserver.KeyboardListener {
                override fun onKeyboardShown(height: Int) {
                    containerView.findViewById<View>(R.id.input_mask).visibility = View.GONE
                }

                override fun onKeyboardHidden(height: Int) {
                    containerView.findViewById<View>(R.id.input_mask).visibility = View.VISIBLE
                }
            }
            decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }

        containerView.findViewById<TextView>(R.id.poi_title).text = this.currentPoiItem.title
    }

    /**
     * Returns true only when the search list was visible and is now hidden; a second call in a row
     * returns false.
     */
    fun hideSearchResults(): Boolean {
        if (containerView.findViewById<RecyclerView>(R.id.search_result).visibility == View.VISIBLE) {
            containerView.findViewById<RecyclerView>(R.id.search_result).visibility = View.GONE
            return true
        }
        return false
    }

    /**
     * Needs bind() first, since the search reads currentPoint.
     */
    fun loadNearbyIfNeeded() {
        if (!nearbyLoaded) {
            getNearbyPoiList()
        }
    }

    /**
     * PoiResultConsumer with 0 receives the result and with 1 any error, both on the main thread;
     * each call starts a fresh query.
     */
    private fun getNearbyPoiList() {
        LocationHelper.searchNearby(
            currentPoint,
            LocationHelper.NearbyQuery.DEFAULT_QUERY
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            PoiResultConsumer(this, 0),
            PoiResultConsumer(this, 1)
        )
    }

    /**
     * items is a plain list; whoever changes it must notify this adapter, as nothing here does.
     */
    inner class NearbyPoiAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @JvmField val items = mutableListOf<PoiItem>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return NearbyPoiViewHolder(parent)
        }

        /**
         * The cast holds because onCreateViewHolder only creates NearbyPoiViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as NearbyPoiViewHolder).bindItem(items[position])
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    // item layout resource
    inner class NearbyPoiViewHolder(parent: ViewGroup) :
        InflatingBindableViewHolder<PoiItem>(parent, 2131427562) {
        override fun bind(data: PoiItem, position: Int) {
            bindItem(data)
        }

        /**
         * Sets a new click listener on every bind, so a recycled row reports the item it now
         * shows.
         */
        fun bindItem(item: PoiItem) {
            itemView.findViewById<TextView>(R.id.title).text = item.title
            itemView.findViewById<TextView>(R.id.desc).text = item.snippet

            itemView.setOnClickListener(MultiClickListener(this, this@AddressPickerView, item))
        }
    }

    inner class SearchResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @JvmField val items = mutableListOf<PoiItem>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return SearchResultViewHolder(parent)
        }

        /**
         * The cast holds because onCreateViewHolder only creates SearchResultViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as SearchResultViewHolder).bindItem(items[position])
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    // item layout resource
    inner class SearchResultViewHolder(parent: ViewGroup) :
        InflatingBindableViewHolder<PoiItem>(parent, 2131427563) {
        override fun bind(data: PoiItem, position: Int) {
            bindItem(data)
        }

        fun bindItem(item: PoiItem) {
            itemView.findViewById<TextView>(R.id.title).text = item.title
            itemView.findViewById<TextView>(R.id.desc).text = item.snippet
            // A distance of -1 means none was given, so the straight-line distance from
            // currentPoint to the item is computed and truncated to whole meters.
            val distance = if (item.distance != -1) {
                item.distance
            } else currentPoint.let {
                val p1 = it.toLatLng()
                item.latLonPoint.toLatLng().let { p2 ->
                    AMapUtils.calculateLineDistance(p1, p2).toInt()
                }
            }
            // Under 1000 the value is passed as whole meters, e.g. 850 to meter_format; otherwise
            // it is divided into kilometers, e.g. 2500 becomes 2.5 for kilometer_format.
            itemView.findViewById<TextView>(R.id.distance).text = if (distance < 1000) {
                AppGlobals.context.getString(R.string.meter_format, distance)
            } else {
                AppGlobals.context.getString(R.string.kilometer_format, distance / 1000.0)
            }

            itemView.setOnClickListener(ClickActionListener(this@AddressPickerView, item))
        }
    }
}
