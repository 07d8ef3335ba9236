/*
 * A single shared MainItem of type OneKeyHelp, with null as its second argument.
 */
package app.home

import com.cyrivia.client.main.MainItem

object OneKeyHelpItem : MainItem(
    MainItem.MainItemType.OneKeyHelp,
    null
)
