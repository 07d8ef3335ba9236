/*
 * Gives activities their own activity-result registry. Launchers are registered under generated
 * keys, and each launch becomes a permission request, an intent-sender start or a plain activity
 * start. The framework's result callbacks go back through the registry first and reach the
 * superclass only when it does not claim the request code. The registry's code-key pairs, launched
 * keys, random source and pending results are saved to the instance bundle and read back in
 * onCreate, so results can still be delivered after recreation. onCreate also sets system-bar icon
 * flags from lightStatusBar.
 */
package com.cyrivia.base

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import java.util.Random
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Numbers registration keys from 4096 upward: the first registerLauncher call uses key
     * activity_rq#4096 and the next uses activity_rq#4097.
     */
    val requestCodeGenerator = AtomicInteger(RESULT_MIN_VALUE)
    /**
     * Read once in onCreate after super.onCreate, so a subclass must set it before calling
     * super.onCreate, for example in a property initializer.
     */
    var lightStatusBar = true

    val resultRegistry: ResultRegistry = object : ResultRegistry() {
        override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
            val activity = this@BaseActivity
            // A contract that can answer without launching anything returns its result here. The
            // result is posted to the main looper, so the callback runs after onLaunch returns and
            // never inside it.
            val synchronousResult = contract.getSynchronousResult(activity, input)
            if (synchronousResult != null) {
                Handler(Looper.getMainLooper()).post { dispatchResult(requestCode, synchronousResult.value) }
                return
            }

            val intent = contract.createIntent(activity, input)
            var optionsBundle: Bundle? = null
            // If there are any extras, we should defensively set the classLoader
            if (intent.extras != null && intent.extras!!.classLoader == null) {
                intent.setExtrasClassLoader(activity.classLoader)
            }

            // An options bundle carried inside the intent takes priority over the options
            // argument. It is removed so the target does not receive it as an extra.
            if (intent.hasExtra(EXTRA_ACTIVITY_OPTIONS_BUNDLE)) {
                optionsBundle = intent.getBundleExtra(EXTRA_ACTIVITY_OPTIONS_BUNDLE)
                intent.removeExtra(EXTRA_ACTIVITY_OPTIONS_BUNDLE)
            } else if (options != null) {
                optionsBundle = options.toBundle()
            }

            // These action strings match the ones the androidx contracts set on their intents,
            // which is how permission and intent-sender contracts are recognised; any other intent
            // is started as an activity.
            if (ACTION_REQUEST_PERMISSIONS == intent.action) {
                // requestPermissions path
                val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)

                // A missing permissions extra becomes an empty array. The outcome comes back
                // through onRequestPermissionsResult with this request code.
                ActivityCompat.requestPermissions(activity, permissions ?: arrayOf(), requestCode)
            } else if (ACTION_INTENT_SENDER_REQUEST == intent.action) {
                // startIntentSenderForResult path
                val request = intent.getParcelableExtra<IntentSenderRequest>(EXTRA_INTENT_SENDER_REQUEST)!!

                try {
                    ActivityCompat.startIntentSenderForResult(
                        activity, request.intentSender, requestCode,
                        request.fillInIntent, request.flagsMask, request.flagsValues, 0, optionsBundle
                    )
                } catch (e: IntentSender.SendIntentException) {
                    // A failed send is reported as a cancelled result, posted to the main looper,
                    // with the exception in the extra the intent-sender contract reads, so the
                    // launcher callback still fires.
                    Handler(Looper.getMainLooper()).post {
                        dispatchResult(requestCode, Activity.RESULT_CANCELED, Intent()
                            .setAction(ACTION_INTENT_SENDER_REQUEST)
                            .putExtra(ActivityResultContracts.StartIntentSenderForResult.EXTRA_SEND_INTENT_EXCEPTION, e))
                    }
                }
            } else {
                // startActivityForResult path
                ActivityCompat.startActivityForResult(activity, intent, requestCode, optionsBundle)
            }
        }
    }

    fun <I, O> registerLauncher(contract: ActivityResultContract<I, O>,
                                callback: ActivityResultCallback<O>): ActivityResultLauncher<I> {
        return resultRegistry.register("activity_rq#${requestCodeGenerator.getAndIncrement()}",
            contract, callback, lifecycle)
    }

    fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // dispatchResult returns false for request codes the registry does not claim, and only
        // those go to the superclass.
        if (!resultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val light = lightStatusBar
        if (window != null) {
            if (light) {
                // In the light branch nothing changes below API 23. API 23 to 25 gets dark
                // status-bar icons, and API 26 and up gets dark status and navigation icons. Both
                // assignments replace the whole flag set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    } else {
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                }
            } else {
                // Clear the light status bar flag
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Clears only the light-status bit and keeps the other flags; below API 23 all
                    // flags are reset to visible (0). On API 26 and up the next step sets the
                    // light navigation flag, so navigation icons stay dark.
                    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                } else {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }
        }
        onRestoreState(savedInstanceState)
    }

    private fun onRestoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // The two lists are parallel: code i pairs with key i, because both were copied from
            // the same map in onSaveInstanceState. If either list is missing, nothing is restored,
            // including launched keys, random and pending results.
            val rcs = savedInstanceState.getIntegerArrayList(KEY_COMPONENT_ACTIVITY_REGISTERED_RCS)
            val keys = savedInstanceState.getStringArrayList(KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS)
            if (keys != null && rcs != null) {
                for (i in keys.indices) {
                    val requestCode = rcs[i]
                    val key = keys[i]
                    // Both maps are filled from each pair, so the code-to-key and key-to-code
                    // views stay consistent.
                    resultRegistry.rcToKey[requestCode] = key
                    resultRegistry.keyToRc[key] = requestCode
                }
                resultRegistry.launchedKeys =
                    savedInstanceState.getStringArrayList(KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS)
                resultRegistry.random =
                    savedInstanceState.getSerializable(KEY_COMPONENT_ACTIVITY_RANDOM_OBJECT) as Random
                resultRegistry.pendingResults
                    .putAll(savedInstanceState.getBundle(KEY_COMPONENT_ACTIVITY_PENDING_RESULT)!!)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Permission results are wrapped as an OK intent holding the permissions and grant results
        // under the extras the permission contracts read.
        if (!resultRegistry.dispatchResult(requestCode,
                RESULT_OK,
                Intent()
                    .putExtra(EXTRA_PERMISSIONS, permissions)
                    .putExtra(EXTRA_PERMISSION_GRANT_RESULTS, grantResults))) {
            // Unclaimed codes reach the superclass only on API 23 and up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Registry state is saved by the one-argument overload, which this persistable overload
     * reaches through super.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys and values come from one map and share its iteration order, which onRestoreState
        // relies on to pair them again by index.
        outState.putIntegerArrayList(KEY_COMPONENT_ACTIVITY_REGISTERED_RCS,
            ArrayList(resultRegistry.rcToKey.keys))
        outState.putStringArrayList(KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS,
            ArrayList(resultRegistry.rcToKey.values))
        outState.putStringArrayList(KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS,
            ArrayList(resultRegistry.launchedKeys))
        outState.putBundle(KEY_COMPONENT_ACTIVITY_PENDING_RESULT,
            resultRegistry.pendingResults.clone() as Bundle)
        outState.putSerializable(KEY_COMPONENT_ACTIVITY_RANDOM_OBJECT, resultRegistry.random)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        private const val RESULT_MIN_VALUE = 4096

        private const val EXTRA_ACTIVITY_OPTIONS_BUNDLE = "androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE"
        private const val ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        private const val EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS"
        private const val EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
        private const val ACTION_INTENT_SENDER_REQUEST = "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST"
        private const val EXTRA_INTENT_SENDER_REQUEST = "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST"

        private const val KEY_COMPONENT_ACTIVITY_REGISTERED_RCS = "KEY_COMPONENT_ACTIVITY_REGISTERED_RCS"
        private const val KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS = "KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS"
        private const val KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS = "KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS"
        private const val KEY_COMPONENT_ACTIVITY_PENDING_RESULT = "KEY_COMPONENT_ACTIVITY_PENDING_RESULT"
        private const val KEY_COMPONENT_ACTIVITY_RANDOM_OBJECT = "KEY_COMPONENT_ACTIVITY_RANDOM_OBJECT"
    }
}
