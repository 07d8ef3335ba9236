/*
 * Converts a saved address into a place item, copying its coordinates, title and street address,
 * and its province, city and district names.
 */
package app.address

import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.cyrivia.client.address.Address

/** A saved address as a place: its point, title and street address, and its admin names. */
fun Address.toPoiItem(): PoiItem? {
    // The numeric id becomes the place id as text. LatLonPoint takes latitude before longitude, so
    // these two arguments must keep this order.
    val poiItem = PoiItem(id.toString(), LatLonPoint(latitude, longitude), title, snippet)
    poiItem.provinceName = province
    poiItem.cityName = city
    poiItem.adName = area
    return poiItem
}
