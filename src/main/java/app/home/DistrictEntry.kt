package app.home

import com.cyrivia.client.main.MainItem
import com.cyrivia.client.main.VajraDistrict

/**
 * Home feed entry holding the vajra districts.
 */
class DistrictEntry(val vajraDistrict: List<VajraDistrict>) : MainItem(MainItem.MainItemType.Service)
