/*
 * Checks the profile avatar upload from MyProfileActivity while signed in to a test account. The
 * picture picker reads its folder from a system property. One test points that property at a
 * temporary folder holding a single PNG. A click on the avatar row then leads to an upload, and
 * the test checks the resulting key both on the profile and in the server's stored objects. The
 * other test leaves the property unset and checks that the stored objects do not change. The
 * @After method clears the property so that one test's folder never reaches the next.
 */
package com.cyrivia.client.upload

import android.view.View
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.settings.MyProfileActivity
import com.luck.picture.lib.PictureSelectionModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A picked avatar goes to cloud storage under avatar/<date>/<time>_<user id>.png, and its key to the profile. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class UploadTest {

    companion object {
        /**
         * Both tests sign in to this same account.
         */
        const val PHONE = "13955555554"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun noPictures() {
        System.clearProperty(PictureSelectionModel.PICTURES_DIR_PROPERTY)
    }

    @Test
    fun aPickedAvatarIsUploadedAndBecomesTheProfilesAvatar() {
        TestServer.signIn(PHONE)
        val pictures = folder.newFolder("pictures")
        // The 64 bytes only need to exist as a file. Their content is never checked.
        pictures.resolve("me.png").writeBytes(ByteArray(64) { it.toByte() })
        System.setProperty(PictureSelectionModel.PICTURES_DIR_PROPERTY, pictures.absolutePath)
        val profile = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        profile.findViewById<View>(R.id.ll_avatar).performClick()
        // The profile's avatar changes only after the upload finishes, so the test waits until it
        // holds a key under the avatar prefix.
        val avatar = TestServer.waitFor { AccountManager.profile?.avatar?.takeIf { it.startsWith("avatar/") } }!!
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        // The key must start with the prefix and today's date, and end with an underscore, the
        // signed-in user's id and ".png". The part in between is not checked.
        assertTrue(avatar, avatar.startsWith("avatar/$day/") && avatar.endsWith("_${AccountManager.profile!!.id}.png"))
        // storedObjects comes back as a single string. The key has to appear in it behind the
        // storage bucket's prefix.
        assertTrue((TestServer.call("storedObjects") as String).contains("jinlianlian/$avatar"))
    }

    @Test
    fun withoutAPictureNothingIsUploaded() {
        TestServer.signIn(PHONE)
        // This is a snapshot of every stored object before the click, so any upload at all would
        // change the comparison.
        val before = TestServer.call("storedObjects") as String
        val profile = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        profile.findViewById<View>(R.id.ll_avatar).performClick()
        // The block never returns a value, so this line only waits. Any upload started by the
        // click gets that time to land before the comparison.
        TestServer.waitFor { null }
        assertEquals(before, TestServer.call("storedObjects") as String)
    }
}
