/*
 * Base for a named start-up step; a subclass does its work in initialize, which receives the
 * Application.
 */
package bootstrap

import android.app.Application

/**
 * One step of the app's start: App registers it under [name] and calls [initialize] once, in
 * registration order, from its onCreate.
 */
abstract class AppInitializer(val name: String) {

    abstract fun initialize(app: Application)
}
