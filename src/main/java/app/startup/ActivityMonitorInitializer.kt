/*
 * Startup step that installs an ActivityTracker. Lifecycle callbacks only report events after
 * registration, so this must run before the first activity starts.
 */
package app.startup

import android.app.Application
import bootstrap.AppInitializer
import com.cyrivia.base.ActivityTracker

/** Registers the tracker that follows every activity's lifecycle (ActivityMonitor). */
class ActivityMonitorInitializer : AppInitializer("ActivityMonitorInitializer") {

    override fun initialize(app: Application) {
        app.registerActivityLifecycleCallbacks(ActivityTracker())
    }
}
