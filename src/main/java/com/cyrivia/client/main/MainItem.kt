/*
 * A plain holder that pairs a row kind with an untyped payload, null by default; the class is
 * open, so rows with more data can subclass it.
 */
package com.cyrivia.client.main

import androidx.annotation.Keep

/** One row of the home list; `type` picks the view holder (its ordinal is the view type). */
@Keep
open class MainItem(val type: MainItemType, val data: Any? = null) {

    /** Kinds of home rows, in the order the home page lays them out. */
    enum class MainItemType {
        /**
         * Search is ordinal 0, so its view type is 0; reordering these constants changes every
         * view type.
         */
        Search,
        ServiceBar,
        Vehicle,
        VehicleEmpty,
        OneKeyHelp,
        Service,
        Districts,
        Banner,
        GroupBuying,
        GroupBuy,
        Recommend,
        ShopTitle,
        ShopType,
        VehicleType,
        Shop,
        ShopList,
        Loading
    }
}
