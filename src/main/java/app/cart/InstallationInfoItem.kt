/*
 * Row of the installation list holding the saved name and mobile, with view type 2.
 */
package app.cart

import com.cyrivia.client.cart.InstallationInfo

class InstallationInfoItem(val info: InstallationInfo) : ListItem(2)
