@file:JvmName("PoiUtils")

package app.util

import app.address.toPoiItem
import com.amap.api.services.core.PoiItem
import com.cyrivia.client.address.Address

/** The POI of a saved address (see [Address.toPoiItem]). */
fun toPoiItem(address: Address): PoiItem = address.toPoiItem()!!
