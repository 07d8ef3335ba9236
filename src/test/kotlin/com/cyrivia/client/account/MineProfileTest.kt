/*
 * Drives the Mine tab of MainActivity and the My profile screens against the stub server, with the
 * same number signed in before each test through TestServer.signIn. Each test changes the profile
 * on the device and steps the paused looper with waitFor until the server's answers land. It then
 * signs out and in again to show that the server kept the change. Started screens are read from
 * the activity shadows rather than launched, and NicknameEditActivity's result is handed back by
 * hand.
 */
package com.cyrivia.client.account

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import app.account.ui.MineFragment
import com.cyrivia.client.MainActivity
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.address.AddressManagementActivity
import com.cyrivia.client.settings.MyProfileActivity
import com.cyrivia.client.settings.NicknameEditActivity
import com.cyrivia.client.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

/** The Mine tab and My profile's avatar and nickname, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MineProfileTest {

    companion object {
        /**
         * Each test class here uses its own number, so changes made to this account stay out of
         * the other classes that share the one server.
         */
        const val PHONE = "13911111113"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Before
    fun signIn() {
        TestServer.signIn(PHONE)
    }

    @Test
    fun mineTabShowsTheAccountAndItsShortcutsOpenTheirScreens() {
        // A stale name kept on the phone: the tab refreshes the account from the server when it shows.
        val served = AccountManager.profile!!.nickname
        // Only the local copy is overwritten, so the label can match served again only after a
        // fresh fetch from the server.
        AccountManager.profile!!.nickname = "旧名"
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("tab", "mine")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // single fails if the tab is missing or present twice, and requireView throws if the
        // fragment has no view.
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().requireView()
        val nickname = mine.findViewById<TextView>(R.id.user_nickname)
        assertEquals(served, TestServer.waitFor { nickname.text.toString().takeIf { it == served } })
        assertEquals(served, AccountManager.profile!!.nickname)
        assertTrue(mine.texts().containsAll(listOf("地址管理", "我的车辆", "增票管理", "我的服务单")))
        assertFalse(mine.texts().contains("客户回访")) // an ordinary account, not a business one

        mine.withText("地址管理")!!.performClick()
        val addresses = shadowOf(main).nextStartedActivity
        assertEquals(AddressManagementActivity::class.java.name, addresses.component!!.className)
        // The shortcut opens the address list with extra.key.type 1, the same extra AddressTest
        // sets for a list whose rows open the editor.
        assertEquals(1, addresses.getIntExtra("extra.key.type", 0))
        mine.findViewById<android.view.View>(R.id.entry_profile).performClick()
        assertEquals(MyProfileActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aNewNicknameIsSavedAndShownButABlankOneIsRefused() {
        val profile = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        profile.findViewById<android.view.View>(R.id.ll_nickname).performClick()
        // The nickname editor is started for a result, so it is read from
        // nextStartedActivityForResult, and its intent is reused to build the editor.
        val started = shadowOf(profile).nextStartedActivityForResult
        assertEquals(NicknameEditActivity::class.java.name, started.intent.component!!.className)
        val edit = Robolectric.buildActivity(NicknameEditActivity::class.java, started.intent).setup().get()
        val input = edit.findViewById<EditText>(R.id.nickname_input)
        assertEquals(AccountManager.profile!!.nickname, input.text.toString())
        val menu = edit.findViewById<Toolbar>(R.id.toolbar).menu

        input.setText("  ")
        menu.performIdentifierAction(R.id.nickname_save, 0)
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)

        input.setText("阿车")
        menu.performIdentifierAction(R.id.nickname_save, 0)
        assertTrue(edit.isFinishing)
        // Robolectric does not deliver results by itself. Feeding the editor's result code and
        // intent back lets the profile screen run its result handling.
        shadowOf(profile).receiveResult(started.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        assertEquals("阿车", TestServer.waitFor { AccountManager.profile?.nickname?.takeIf { it == "阿车" } })
        assertEquals("阿车", profile.findViewById<TextView>(R.id.user_nickname).text.toString())
        // The server keeps it: a new sign-in brings it back.
        AccountManager.signOut()
        TestServer.signIn(PHONE)
        assertEquals("阿车", AccountManager.profile!!.nickname)
    }

    @Test
    fun aPickedAvatarIsUploadedAndSavedToTheProfile() {
        val pictures = Files.createTempDirectory("pictures").toFile()
        File(pictures, "me.png").writeBytes(ByteArray(64) { it.toByte() })
        // The finally block removes the property even when an assertion fails, so later tests
        // start without it.
        System.setProperty("stub.pictures.dir", pictures.path)
        try {
            val profile = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
            profile.findViewById<android.view.View>(R.id.ll_avatar).performClick()
            // The avatar is polled until it starts with avatar/. It is then passed to the server's
            // uploaded method to confirm the file reached the server.
            val avatar = TestServer.waitFor { AccountManager.profile?.avatar?.takeIf { it.startsWith("avatar/") } }!!
            assertEquals(true, TestServer.call("uploaded", avatar))
            AccountManager.signOut()
            TestServer.signIn(PHONE)
            assertEquals(avatar, AccountManager.profile!!.avatar)
        } finally {
            System.clearProperty("stub.pictures.dir")
        }
    }
}
