/*
 * Row of the installation list for one shop, with view type 3.
 */
package app.cart

import com.cyrivia.client.shop.model.Shop

class ShopItem(val shop: Shop) : ListItem(3)
