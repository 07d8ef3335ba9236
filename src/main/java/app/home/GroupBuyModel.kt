/*
 * Home-feed item wrapping one group-buy entry, typed as group buying.
 */
package app.home

import com.cyrivia.client.main.GroupBuy
import com.cyrivia.client.main.MainItem

class GroupBuyModel(val groupBuy: GroupBuy) :
    MainItem(MainItem.MainItemType.GroupBuying)
