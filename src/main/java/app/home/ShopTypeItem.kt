/*
 * A stateless singleton list entry that carries only the ShopType item type.
 */
package app.home

import com.cyrivia.client.main.MainItem

object ShopTypeItem :MainItem(MainItem.MainItemType.ShopType)
