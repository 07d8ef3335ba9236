/*
 * Base row for the installation shop adapter, carrying the fixed view type chosen by each
 * subclass.
 */
package app.cart

abstract class ListItem(
    val viewType: Int
)
