/*
 * A singleton that holds one shared Runnable. Each run builds a fresh intent from the app-wide
 * context, so it can be posted many times and from code that has no activity.
 */
package app.handler

import android.content.Intent
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.account.SignInActivity

/**
 * Sends the user to the sign-in screen when a route needs sign-in (posted by SignInInterceptor on
 * the main thread).
 */
object LoginRedirect {
    @JvmField
    val runnable = Runnable {
        val intent = Intent(AppGlobals.context, SignInActivity::class.java)
        // The app context is not an activity, so the screen starts in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppGlobals.context.startActivity(intent)
    }
}
