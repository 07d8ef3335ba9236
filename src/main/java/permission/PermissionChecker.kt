package permission

import android.content.Context
import androidx.core.content.ContextCompat

/** Runtime-permission checks. */
object PermissionChecker {
    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for [permission]. */
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)
}
