package app.cart

/**
 * Header row shown while no installation contact is saved; view type 1 keeps it apart from
 * InstallationInfoItem (2) and ShopItem (3).
 */
object EmptyInfoItem : ListItem(1)
