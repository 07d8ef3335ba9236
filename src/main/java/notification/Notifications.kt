/*
 * The system notification service is fetched once, on first access to this object, through
 * AppGlobals.context, which must be set by then.
 */
package notification

import android.app.NotificationManager
import android.content.Context
import com.cyrivia.base.AppGlobals

object Notifications{

    val notificationManager:NotificationManager =
        AppGlobals.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

}
