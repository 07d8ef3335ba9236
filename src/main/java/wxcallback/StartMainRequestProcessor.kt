/*
 * Brings the app forward when a request arrives. If the activity counter is above one, the app's
 * existing task is moved to the front. Otherwise the splash route is opened through ARouter.
 */
package wxcallback

import android.app.ActivityManager
import android.content.Context
import com.cyrivia.base.ActivityMonitor
import com.cyrivia.base.AppGlobals
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.alibaba.android.arouter.launcher.ARouter

object StartMainRequestProcessor : BaseRequestProcessor("StartMainRequestProcessor") {
    override fun process(req: BaseReq, context: Context) {
        // 判断app是否已启动
        if (ActivityMonitor.activityCount > 1) {
            // 启动后拉起app
            val packageName = AppGlobals.packageName
            // This shadows the parameter with the global context, so the context passed in is not
            // used in this branch.
            val context = AppGlobals.context
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // At most 100 running tasks are checked, and the first one whose top activity belongs
            // to this package wins.
            val tasks = activityManager.getRunningTasks(100)
            for (task in tasks) {
                val topActivity = task.topActivity
                if (topActivity?.packageName == packageName) {
                    // A flags value of 0 asks for no extra move options, and the break stops the
                    // loop after the first match.
                    activityManager.moveTaskToFront(task.id, 0)
                    break
                }
            }
        } else {
            // 启动app到splash页
            ARouter.getInstance().build("/app/splash")
                .navigation()
        }
    }
}
