package contract

import androidx.activity.result.contract.ActivityResultContracts

/** Asks for one runtime permission; the result is whether it was granted. */
typealias RequestPermissionContract = ActivityResultContracts.RequestPermission
