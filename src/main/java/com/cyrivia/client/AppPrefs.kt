/*
 * Gives the whole process access to the app's settings, stored through a PrefsCache over a private
 * SharedPreferences file. Every accessor is synchronized on this object, so reads and writes from
 * different threads run one at a time.
 */
package com.cyrivia.client

import android.content.Context
import app.prefs.PrefsCache
import app.prefs.PrefsCache.PrefsKey
import app.prefs.PrefsConverter
import com.cyrivia.base.AppGlobals

object AppPrefs {

    /**
     * Built on the first use of AppPrefs, so AppGlobals.context must already be set by then.
     */
    private val prefs =
        PrefsCache(
            AppGlobals.context.getSharedPreferences(
                "settings.xml", Context.MODE_PRIVATE
            )
        )

    /**
     * Each key carries its storage name, a type code, a default value and a persistence flag. All
     * entries listed here are persistent.
     */
    enum class PrefKey(
        override val key: String,
        override val type: Int,
        override val defaultValue: Any?,
        private val isPersistent: Boolean
    ) : PrefsKey {
        AccountProfile("account_profile", 6, null, true), LastVersionCode(
            "last_version_code",
            2,
            0,
            true
        ),
        SignInDone("sign_in_done", 1, false, true), GuideDone(
            "guide_done",
            1,
            false,
            true
        ),
        AgreePrivacy("agree_privacy", 1, false, true),
        Advertising("advertising", 5, "", true),
        InAWordToken("inAWordToken", 5, "", true),
        InAWordExpireTime("inAWordExpireTime", 3, 0L, true);

        override val persistent get() = isPersistent
    }

    @Synchronized
    fun getBoolean(key: PrefKey) = prefs.getBoolean(key)

    @Synchronized
    fun putBoolean(key: PrefKey, value: Boolean) {
        prefs.putBoolean2(key, value)
    }

    @Synchronized
    fun getString(key: PrefKey): String? = prefs.getString(key)

    @Synchronized
    fun getLong(key: PrefKey): Long = prefs.getLong(key)

    @Synchronized
    fun putLong(key: PrefKey, value: Long) {
        prefs.putLong2(key, value)
    }

    @Synchronized
    fun putString(key: PrefKey, value: String?) {
        prefs.putString2(key, value!!)
    }

    /**
     * Accepts any PrefsKey, not just PrefKey, and converts the value with the given PrefsConverter
     * before storing it. Read it back with getWithDeserializer and the matching converter.
     */
    @Synchronized
    fun <T> putWithSerializer(key: PrefsKey, value: T, stringer: PrefsConverter<T>) {
        prefs.put(key, value, stringer)
    }

    @Synchronized
    fun <T> getWithDeserializer(key: PrefsKey, stringer: PrefsConverter<T>): T = prefs.get(key, stringer)
}
