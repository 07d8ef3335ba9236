package app.home

import com.cyrivia.client.main.MainItem

/**
 * Home feed entry for the search bar.
 */
object SearchEntry : MainItem(MainItem.MainItemType.Search)
