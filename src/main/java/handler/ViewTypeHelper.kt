/*
 * Converts by subtracting one, e.g. viewType 3 (shop) gives holder index 2; there is no range
 * check.
 */
package handler

/**
 * Maps a row's viewType (app.cart.ListItem: 1 empty contact, 2 contact, 3 shop) to the holder
 * index the installation-shop adapter creates (0 add-info, 1 contact, 2 shop).
 */
object ViewTypeHelper {

    @JvmStatic
    fun ordinal(viewType: Int): Int = viewType - 1
}
