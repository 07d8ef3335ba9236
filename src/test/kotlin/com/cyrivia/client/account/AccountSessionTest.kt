/*
 * Exercises AccountManager and AppPrefs directly, without the stub server. After
 * AppRuntimeInitializer sets up the app, signing in stores the profile as text in the settings.xml
 * shared preferences and raises signInEvent. Signing out clears the profile and raises
 * signOutEvent.
 */
package com.cyrivia.client.account

import android.content.Context
import app.startup.AppRuntimeInitializer
import com.cyrivia.client.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/** The session that sign-in, the request headers and sign-out rest on: kept in AppPrefs, announced by events. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountSessionTest {

    @Test
    fun signInIsSavedAndAnnouncedAndSignOutClearsIt() {
        val app = RuntimeEnvironment.getApplication()
        AppRuntimeInitializer().initialize(app)
        val events = mutableListOf<String>()
        AccountManager.signInEvent.subscribe { events += "in" }
        AccountManager.signOutEvent.subscribe { events += "out" }
        val stored = app.getSharedPreferences("settings.xml", Context.MODE_PRIVATE)

        AccountManager.signIn(AccountProfile().apply { id = 42; token = "tok-42" })
        assertTrue(AppPrefs.getBoolean(AppPrefs.PrefKey.SignInDone))
        assertTrue(stored.getString("account_profile", "")!!.contains("tok-42"))

        AccountManager.signOut()
        assertFalse(AppPrefs.getBoolean(AppPrefs.PrefKey.SignInDone))
        // After sign-out the stored profile is the text null, not a missing key, so the default
        // empty string is not what comes back.
        assertEquals("null", stored.getString("account_profile", ""))
        assertEquals(listOf("in", "out"), events)
    }

    @Test(expected = IllegalStateException::class)
    fun aKeyIsReadOnlyAsItsOwnKind() {
        AppRuntimeInitializer().initialize(RuntimeEnvironment.getApplication())
        // SignInDone is a boolean key, and reading it as a string is expected to throw
        // IllegalStateException.
        AppPrefs.getString(AppPrefs.PrefKey.SignInDone)
    }
}
