package com.cyrivia.base

import android.app.Activity

/**
 * Both constructor arguments are discarded, so listeners receive no activity or type.
 */
class ActivityEvent(
    @Suppress("UNUSED_PARAMETER")
    activity: Activity,
    @Suppress("UNUSED_PARAMETER")
    type: Byte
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
