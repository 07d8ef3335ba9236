/*
 * A single shared list entry of type ShopTitle, which MainAdapter draws with ShopTitleHolder.
 */
package app.home

import com.cyrivia.client.main.MainItem

object ShopTitleItem: MainItem(MainItem.MainItemType.ShopTitle)
