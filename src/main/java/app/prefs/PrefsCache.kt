/*
 * Puts an in-memory ArrayMap in front of SharedPreferences, and every method is synchronized on
 * the instance. Each PrefsKey says whether its value is also persisted; non-persistent keys live
 * only in the cache and start from defaultValue. Every getter and setter passes its key type check
 * to ToastUtils.d. Type 6 keeps arbitrary objects as strings through a PrefsConverter.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.collection.ArrayMap
import toast.ToastUtils

class PrefsCache(val prefs: SharedPreferences) {

    /**
     * A cached null counts as missing, so null values are looked up again on every read.
     */
    val cache = ArrayMap<String, Any?>()

    interface PrefsKey {
        val key: String
        val type: Int // type 1 is boolean, type 3 is long, type 5 is string, type 6 goes through a PrefsConverter
        val persistent: Boolean
        val defaultValue: Any?
    }

    @Synchronized
    fun getLong(key: PrefsKey): Long {
        ToastUtils.d(key.type == 3)
        // On a miss, a persistent key reads prefs with defaultValue as fallback and a
        // non-persistent key uses defaultValue directly; defaultValue must be a Long or the cast
        // throws.
        var l = cache[key.key] as Long?
        if (l == null) {
            l = if (key.persistent) {
                prefs.getLong(key.key, key.defaultValue as Long)
            } else {
                key.defaultValue as Long
            }
            cache.put(key.key, l)
        }
        return l!!
    }

    @Synchronized
    fun putLong2(key: PrefsKey, value: Long) {
        ToastUtils.d(key.type == 3)
        // The cache is updated first, so later reads see the new value even before apply has
        // written it.
        cache.put(key.key, value)
        if (key.persistent) {
            prefs.edit().putLong(key.key, value).apply()
        }
    }

    @Synchronized
    fun getBoolean(key: PrefsKey): Boolean {
        ToastUtils.d(key.type == 1)
        var l = cache[key.key] as Boolean?
        if (l == null) {
            l = if (key.persistent) {
                prefs.getBoolean(key.key, key.defaultValue as Boolean)
            } else {
                key.defaultValue as Boolean
            }
            cache.put(key.key, l)
        }
        return l!!
    }

    @Synchronized
    fun putBoolean2(key: PrefsKey, value: Boolean) {
        ToastUtils.d(key.type == 1)
        cache.put(key.key, value)
        if (key.persistent) {
            prefs.edit().putBoolean(key.key, value).apply()
        }
    }

    @Synchronized
    fun getString(key: PrefsKey): String? {
        ToastUtils.d(key.type == 5)
        var l = cache[key.key] as String?
        if (l == null) {
            l = if (key.persistent) {
                prefs.getString(key.key, key.defaultValue as String?)
            } else {
                key.defaultValue as String?
            }
            cache.put(key.key, l)
        }
        return l
    }

    @Synchronized
    fun putString2(key: PrefsKey, value: String?) {
        ToastUtils.d(key.type == 5)
        cache.put(key.key, value)
        if (key.persistent) {
            prefs.edit().putString(key.key, value).apply()
        }
    }

    @Synchronized
    fun <T> get(key: PrefsKey, converter: PrefsConverter<T>): T {
        ToastUtils.d(key.type == 6)
        // Unchecked cast: a cached value of another type fails later, at the caller.
        var l = cache[key.key] as T?
        if (l == null) {
            l = if (key.persistent) {
                // Persistent values are stored encoded, so defaultValue here is a String to
                // decode, not a T; a missing key with a null default calls decode(null).
                converter.decode(prefs.getString(key.key, key.defaultValue as String?))
            } else {
                converter.decode(key.defaultValue as String?)
            }
            cache.put(key.key, l)
        }
        return l as T
    }

    @Synchronized
    fun <T> put(key: PrefsKey, value: T, converter: PrefsConverter<T>) {
        ToastUtils.d(key.type == 6)
        // The cache keeps the object itself, so later reads return it without calling decode.
        cache.put(key.key, value)
        if (key.persistent) {
            prefs.edit().putString(key.key, converter.encode(value)).apply()
        }
    }

}
