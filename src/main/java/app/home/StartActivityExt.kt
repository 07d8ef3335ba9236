/*
 * Gives Context a reified startActivity that builds an Intent for the target class and copies each
 * key/value pair through putIntentExtra. It adds FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity, because starting from a non-Activity context needs a new task.
 */
package app.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Starts activity [T] with [params] as extras (Int, Long, String, Boolean, Double, Float,
 * Parcelable, Serializable or Bundle values; other Numbers go in as Int).
 */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    for ((key, value) in params) {
        putIntentExtra(intent, key, value)
    }
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}

fun putIntentExtra(intent: Intent, key: String, value: Any?) {
    // Branch order matters. The exact primitive types are checked before the catch-all Number, so
    // a Short or Byte goes in as an Int. Bundle is tested before Parcelable because a Bundle is
    // itself Parcelable, and an object that is both Parcelable and Serializable goes in as
    // Parcelable.
    when (value) {
        // The null is cast to Serializable only to pick one putExtra overload; the key is still
        // stored, with no value.
        null -> intent.putExtra(key, null as Serializable?)
        is Int -> intent.putExtra(key, value)
        is Long -> intent.putExtra(key, value)
        is String -> intent.putExtra(key, value)
        is Boolean -> intent.putExtra(key, value)
        is Double -> intent.putExtra(key, value)
        is Float -> intent.putExtra(key, value)
        is Number -> intent.putExtra(key, value.toInt())
        is Bundle -> intent.putExtra(key, value)
        is Parcelable -> intent.putExtra(key, value)
        is Serializable -> intent.putExtra(key, value)
        else -> throw IllegalArgumentException("Unsupported extra $key: ${value.javaClass.name}")
    }
}
