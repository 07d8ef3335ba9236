/*
 * Home-feed item carrying a list of carousels, typed as a banner entry.
 */
package app.home

import com.cyrivia.client.main.Carousel
import com.cyrivia.client.main.MainItem

class BannerModel(val carousels: List<Carousel>) : MainItem(MainItem.MainItemType.Banner)
