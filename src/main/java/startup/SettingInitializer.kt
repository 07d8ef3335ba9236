/*
 * Puts a default Gson into AppGlobals.settings at start-up, so readers of that field find a parser
 * only after this initializer has run.
 */
package startup

import android.app.Application
import bootstrap.AppInitializer
import com.cyrivia.base.AppGlobals
import com.google.gson.Gson

/** Sets the parser that reads the bundled settings files (the city list, camera/ErrorAction). */
class SettingInitializer : AppInitializer("SettingInitializer") {

    override fun initialize(app: Application) {
        AppGlobals.settings = Gson()
    }
}
