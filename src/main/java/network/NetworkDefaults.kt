/*
 * Process-wide network holders; availability starts as false until a value is posted.
 */
package network

import androidx.lifecycle.MutableLiveData

object NetworkDefaults {
    @JvmField
    val isAvailable = MutableLiveData<Boolean>(false)
    @JvmField
    val networkState = NetworkState()
}
