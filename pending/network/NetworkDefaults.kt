package network

import androidx.lifecycle.q_2

/**
 * Process-wide shared instances; availability reads false before any update.
 */
object NetworkDefaults {
    @JvmField
    val isAvailable = q_2<Boolean>(false)
    @JvmField
    val networkState = NetworkState()
}
