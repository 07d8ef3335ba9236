package com.cyrivia.base

import android.app.Activity

/**
 * Carries the activity and the lifecycle type to listeners.
 */
class ActivityEvent(
    val activity: Activity,
    val type: Byte
) {

    companion object {
        /**activity创建**/
        const val ACTIVITY_CREATED: Byte = 1
        /**activity销毁*/
        const val ACTIVITY_DESTROYED: Byte = 2
        /**activity启动*/
        const val ACTIVITY_STARTED: Byte = 3
        /**activity恢复*/
        const val ACTIVITY_RESUME: Byte = 5
    }
}
