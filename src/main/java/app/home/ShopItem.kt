/*
 * Wraps one Shop as a list entry of type Shop, which MainAdapter shows with ShopViewHolder.
 */
package app.home

import com.cyrivia.client.main.MainItem
import com.cyrivia.client.shop.model.Shop

class ShopItem(val shop: Shop): MainItem(MainItem.MainItemType.Shop)
