/*
 * Both calls go through the PushManager singleton with the application context. initialize starts
 * the push SDK, and registerPushIntentService then names the service class that receives its
 * messages.
 */
package app.startup

import android.app.Application
import bootstrap.AppInitializer
import com.cyrivia.client.getui.GeTuiIntentService
import com.igexin.sdk.PushManager

/**
 * Starts Getui push and hands its messages to GeTuiIntentService; the alias `app<id>` is bound at
 * sign-in (AccountManager).
 */
class GetuiInitializer : AppInitializer("GetuiInitializer") {

    override fun initialize(app: Application) {
        PushManager.getInstance().initialize(app)
        PushManager.getInstance().registerPushIntentService(app, GeTuiIntentService::class.java)
    }
}
