package com.cyrivia.base

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import java.util.Random

/**
 * The activity-result registry that BaseActivity owns: androidx's ActivityResultRegistry, with its
 * saved-state tables reachable under the names BaseActivity restores them by (the registry keeps
 * them private).
 */
abstract class ResultRegistry : ActivityResultRegistry() {

    @Suppress("UNCHECKED_CAST")
    private fun <T> field(name: String): T =
        ActivityResultRegistry::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    private fun set(name: String, value: Any?) {
        ActivityResultRegistry::class.java.getDeclaredField(name).apply { isAccessible = true }.set(this, value)
    }

    val rcToKey: MutableMap<Int, String>
        get() = field("mRcToKey")

    val keyToRc: MutableMap<String, Int>
        get() = field("mKeyToRc")

    var launchedKeys: ArrayList<String>?
        get() = field("mLaunchedKeys")
        set(value) = set("mLaunchedKeys", value)

    var random: Random
        get() = field("mRandom")
        set(value) = set("mRandom", value)

    val pendingResults: Bundle
        get() = field("mPendingResults")

    /** Registers under [key] for as long as [lifecycle] lives. */
    fun <I, O> register(
        key: String, contract: ActivityResultContract<I, O>, callback: ActivityResultCallback<O>,
        lifecycle: Lifecycle
    ): ActivityResultLauncher<I> {
        // BaseActivity.registerLauncher registers from clicks too (after STARTED), which the owner form
        // refuses: register without an owner and unregister when [lifecycle] ends.
        val launcher = register(key, contract, callback)
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) launcher.unregister()
        })
        return launcher
    }
}
