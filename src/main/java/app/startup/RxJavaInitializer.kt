/*
 * Installs a process-wide handler that replaces RxJava's default, which would hand undeliverable
 * errors to the thread's uncaught-exception handler.
 */
package app.startup

import android.app.Application
import bootstrap.AppInitializer
import io.reactivex.rxjava3.plugins.RxJavaPlugins

/**
 * Errors that no subscriber can take (after dispose, or with no error handler) are printed instead
 * of crashing the app.
 */
class RxJavaInitializer : AppInitializer("RxJavaInitializer") {

    override fun initialize(app: Application) {
        RxJavaPlugins.setErrorHandler { it.printStackTrace() }
    }
}
