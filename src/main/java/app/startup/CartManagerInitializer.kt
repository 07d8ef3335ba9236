/*
 * Ties the cart badge to AccountManager. The profile check covers a user who is already signed in
 * at start-up. The two event subscriptions are never disposed, so they follow later sign-ins and
 * sign-outs for the life of the process, and their errors are only printed.
 */
package app.startup

import android.app.Application
import app.cart.CartRepository
import bootstrap.AppInitializer
import com.cyrivia.client.account.AccountManager

/**
 * Loads the cart badge count when a signed-in user starts the app, and again after every
 * sign-in; after sign-out the badge is cleared.
 */
class CartManagerInitializer : AppInitializer("CartManagerInitializer") {

    override fun initialize(app: Application) {
        if (AccountManager.profile != null) {
            CartRepository.refreshCartCount()
        }
        AccountManager.signInEvent.subscribe({ CartRepository.refreshCartCount() }, { it.printStackTrace() })
        AccountManager.signOutEvent.subscribe({ CartRepository.cartCount.postValue(0) }, { it.printStackTrace() })
    }
}
