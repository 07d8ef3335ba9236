/*
 * Holds a selected POI item and an address under an int code; the two shared instances carry the
 * codes 0x01 and 0x03.
 */
package app.address

import com.amap.api.services.core.PoiItem
import com.cyrivia.client.address.Address

class SelectionState(@JvmField val code: Int) {
    //选择的地址项
    @JvmField
    var poiItem: PoiItem? = null
    //地址信息
    @JvmField
    var address: Address? = null

    companion object {
        /**
         * Each shared instance is a single object, so setting poiItem or address on it is visible
         * to every user of that instance.
         */
        @JvmField
        val STATE_SINGLE = SelectionState(0x01)
        @JvmField
        val STATE_MULTIPLE = SelectionState(0x03)
    }
}
