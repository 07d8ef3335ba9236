/*
 * Holds the app's location state in a Kotlin object and wraps the AMap SDK in RxJava Singles.
 * locate() starts the shared locationClient and passes each fix to updatePoi. updatePoi stores the
 * fix as both lastPoiItem and currentPoi and, for a signed-in user, reports it through
 * ActionRouter; selectPoi changes only currentPoi. Every change of currentPoi to a non-null value
 * is pushed on poiChanges. locationClient and geocodeSearch must be set before use, and the search
 * methods run blocking AMap queries inside fromCallable, so callers choose the scheduler.
 */
package app.location

import android.content.Context
import com.amap.api.location.AMapLocationClient
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.poisearch.PoiSearch
import app.runtime.ActionRouter
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.api.BaseResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The app's location singleton: locates the device (AMap location client), keeps the current place
 * (the located one or the one the user picked), and searches POIs and geocodes (AMap search).
 * LocationInitializer creates the client and the geocoder; the start-up checks use them.
 */
object LocationHelper {

    /**
     * Exposed as a static field, so Java can write LocationHelper.instance instead of INSTANCE.
     */
    @JvmField
    val instance: LocationHelper = this

    /**
     * Null until it is set from outside. While it is null, locate() throws inside Single.create,
     * and the exception reaches the subscriber as an error.
     */
    @JvmField
    var locationClient: AMapLocationClient? = null

    /** Shared geocoder; UploadTask sets its listener right before each query. */
    lateinit var geocodeSearch: GeocodeSearch

    /** The last place the device was located at. */
    @JvmField
    var lastPoiItem: PoiItem? = null

    /** The device's own location (the last fix). */
    val locationPoi: PoiItem?
        get() = lastPoiItem

    /**
     * A PublishSubject keeps no value, so a subscriber only sees places set after it subscribes
     * and never the current one.
     */
    private val poiSubject = PublishSubject.create<PoiItem>()

    /** Each new current place; the home page reloads its shops on it. */
    val poiChanges: Observable<PoiItem>
        get() = poiSubject

    /** The current place: located, or picked by the user. Setting it tells [poiChanges]. */
    var currentPoi: PoiItem? = null
        set(value) {
            field = value
            // Setting null clears the place without notifying anyone, since an RxJava subject
            // cannot emit null.
            if (value != null) poiSubject.onNext(value)
        }

    var currentPoiItem: PoiItem?
        get() = currentPoi
        set(value) {
            currentPoi = value
        }

    /** What the start-up checks look at: a place is known. */
    val cachedLocation: PoiItem?
        get() = currentPoi

    /** The user picked [poi] as the current place. */
    fun selectPoi(poi: PoiItem) {
        currentPoi = poi
    }

    /**
     * A new location fix: it is the last located place and becomes the current place, and a signed-in
     * user's fix is reported to the server (ActionRouter.LOCATION_REPORT_ACTION).
     */
    fun updatePoi(poi: PoiItem) {
        // locate() stores each fix, and callers that store it again do not announce it twice.
        if (poi === lastPoiItem && poi === currentPoi) return
        lastPoiItem = poi
        currentPoi = poi
        // A non-null profile is the signed-in test. A signed-out user's fix is still stored but is
        // not sent.
        if (AccountManager.profile != null) {
            // The router action's result is used as a Single<BaseResponse> and run on the io
            // scheduler. Success is ignored and a failure is only printed, so reporting never
            // fails the locate() chain.
            @Suppress("UNCHECKED_CAST")
            (ActionRouter.LOCATION_REPORT_ACTION.apply(poi) as Single<BaseResponse>)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { it.printStackTrace() })
        }
    }

    /** Whether the system location service (GPS or network) is on. */
    fun isLocationEnabled(): Boolean {
        // Reads the system LocationManager through the app context. Either provider being enabled
        // is enough, so a phone with only network location on still counts.
        val manager = AppGlobals.context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        return manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)
    }

    fun isEnabled(): Boolean = isLocationEnabled()

    /** Locates the device once; the fix (as a PoiItem) is stored by [updatePoi]. */
    fun locate(): Single<PoiItem> =
        Single.create<PoiItem> { emitter ->
            val client = locationClient ?: throw UninitializedPropertyAccessException("locationClient")
            // The listener is attached before starting so the first fix reaches the emitter.
            client.setLocationListener(PoiLocationListener(emitter))
            // Each subscription replaces the client's listener before starting, so only the newest
            // locate() call is told of the next fix.
            client.startLocation()
        }.doOnSuccess { updatePoi(it) }

    /**
     * These are other names for locate(); each subscription starts a fresh location request.
     */
    fun requestLocation(): Single<PoiItem> = locate()

    fun getCurrentLocation(): Single<PoiItem> = locate()

    fun observeLocation(): Single<PoiItem> = locate()

    /** The place as one address line: province, city, district, street address and name. */
    fun formatPoi(poi: PoiItem): String =
        listOf(poi.provinceName, poi.cityName, poi.adName, poi.snippet, poi.title)
            .filter { !it.isNullOrEmpty() }
            .distinct()
            .joinToString("")

    /**
     * Gives the same text as formatPoi, which drops null or empty parts and exact duplicates
     * before joining with no separator. For example, province "A", city "A", district "B", address
     * "C" and an empty title give "ABC".
     */
    fun formatAddress(poi: PoiItem): String = formatPoi(poi)

    /** POIs within criteria.radius of [point] (limited to criteria.cityCode when set), nearest first. */
    fun searchNearby(point: LatLonPoint, criteria: SearchCriteria): Single<List<PoiItem>> =
        Single.fromCallable<List<PoiItem>> {
            // An empty keyword and type combined with a bound make this a nearby search, and a
            // non-empty cityCode narrows it to that city.
            val query = PoiSearch.Query("", "", criteria.cityCode)
            query.setPageSize(criteria.pageSize)
            query.setPageNum(criteria.pageNum)
            val search = PoiSearch(AppGlobals.context, query)
            // The bound is a circle of criteria.radius metres around point. With the default
            // criteria that means 1000 m, 20 results per page and page 1.
            search.setBound(PoiSearch.SearchBound(point, criteria.radius))
            // searchPOI blocks until AMap answers, which is why it runs inside fromCallable. An
            // exception it throws, or a null result, ends the Single with an error instead of
            // returning an empty list.
            search.searchPOI()?.pois ?: throw Exception("errorMessage: result is null")
        }

    fun searchPois(point: LatLonPoint, criteria: SearchCriteria): Single<List<PoiItem>> = searchNearby(point, criteria)

    /** POIs matching [keyword] in [city]. */
    fun searchPoi(keyword: String, city: String, criteria: SearchCriteria): Single<List<PoiItem>> =
        Single.fromCallable<List<PoiItem>> {
            // A keyword query with no type, limited to city. No bound is set, so criteria.radius
            // and criteria.cityCode are not read here; only pageSize and pageNum are.
            val query = PoiSearch.Query(keyword, "", city)
            query.setPageSize(criteria.pageSize)
            query.setPageNum(criteria.pageNum)
            PoiSearch(AppGlobals.context, query).searchPOI()?.pois ?: throw Exception("errorMessage: result is null")
        }

    fun searchByKeyword(keyword: String, city: String, criteria: SearchCriteria): Single<List<PoiItem>> =
        searchPoi(keyword, city, criteria)

    /** Paging and area of a POI search: radius in metres, page size, page (from 1), city (name or code, empty = any). */
    data class SearchCriteria(
        @JvmField val radius: Int = 1000,
        @JvmField val pageSize: Int = 20,
        @JvmField val pageNum: Int = 1,
        @JvmField val cityCode: String = ""
    )

    /** Default criteria under the names the callers use. */
    class PageParams private constructor() {
        // Example for getNextParams: params with radius 1000, called with radius 3000, pageSize
        // 20, pageNum 2 and mask 1, gives radius 1000 on page 2. With mask 0 the radius becomes
        // 3000. cityCode is always carried over from params.
        companion object {
            /**
             * This DEFAULT and the ones in the objects below are separate SearchCriteria instances
             * with the default values; as data class instances they compare equal.
             */
            @JvmField
            val DEFAULT = SearchCriteria()

            /** Copy of [params] with radius, page size and page; bit 0 of [mask] keeps the radius of [params]. */
            @JvmStatic
            fun getNextParams(params: SearchCriteria, radius: Int, pageSize: Int, pageNum: Int, mask: Int): SearchCriteria =
                params.copy(radius = if (mask and 1 != 0) params.radius else radius, pageSize = pageSize, pageNum = pageNum)
        }
    }

    object SearchOption {
        @JvmField
        val DEFAULT = SearchCriteria()
    }

    object SearchOptions {
        @JvmField
        val DEFAULT = SearchCriteria()
    }

    object NearbyQuery {
        @JvmField
        val DEFAULT_QUERY = SearchCriteria()
    }

    object PoiQuery {
        @JvmField
        val DEFAULT = SearchCriteria()
    }
}
