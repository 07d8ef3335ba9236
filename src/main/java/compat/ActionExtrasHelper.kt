/*
 * Copies each androidx RemoteInput of a notification action into a plain Bundle under fixed keys,
 * giving the Parcelable array that car and wear extension bundles hold.
 */
package compat

import android.os.Bundle
import android.os.Parcelable
import androidx.core.app.RemoteInput

/**
 * The remote inputs of a notification action in the bundle form that car and wear extensions
 * store.
 */
object ActionExtrasHelper {
    /**
     * One bundle per remote input (result key, label, choices, free-form flag, extras); null when
     * [remoteInputs] is null.
     */
    @JvmStatic
    fun getParcelables(remoteInputs: Array<RemoteInput>?): Array<Parcelable>? {
        if (remoteInputs == null) {
            return null
        }
        // There is exactly one bundle per input, in the same order, and an empty input array gives
        // an empty array rather than null.
        return Array(remoteInputs.size) { i ->
            val input = remoteInputs[i]
            val bundle = Bundle()
            bundle.putString("resultKey", input.resultKey)
            bundle.putCharSequence("label", input.label)
            bundle.putCharSequenceArray("choices", input.choices)
            bundle.putBoolean("allowFreeFormInput", input.allowFreeFormInput)
            bundle.putBundle("extras", input.extras)
            bundle
        }
    }
}
