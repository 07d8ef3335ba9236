/*
 * Singleton VehicleEmpty item for the main list, passing null as its second argument.
 */
package app.home

import com.cyrivia.client.main.MainItem

object VehicleEmptyItem : MainItem(MainItem.MainItemType.VehicleEmpty, null)
