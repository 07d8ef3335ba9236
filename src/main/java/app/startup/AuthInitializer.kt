/*
 * Startup step that forces AccountManager to initialise and logs whether sign-in was completed
 * earlier.
 */
package app.startup

import android.app.Application
import bootstrap.AppInitializer
import com.cyrivia.client.AppPrefs
import com.cyrivia.client.account.AccountManager
import logging.AppLogger

/**
 * Restores the session: AccountManager loads the saved profile from AppPrefs when it is first
 * touched, so it is touched here, before any screen asks who is signed in.
 */
class AuthInitializer : AppInitializer("AuthInitializer") {

    override fun initialize(app: Application) {
        // The property is read only for the side effect of initialising AccountManager; its value
        // is not used.
        AccountManager.accountStateEvent
        AppLogger.instance.info("signed in: ${AppPrefs.getBoolean(AppPrefs.PrefKey.SignInDone)}")
    }
}
