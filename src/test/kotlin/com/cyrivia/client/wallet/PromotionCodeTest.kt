/*
 * Follows a promotion-master account from the Mine tab to its promotion code screen and checks
 * what that screen shows. The expected code is read from AccountManager's profile after sign-in.
 * The screen must show it after its label, render a QR image, build a share URL ending in
 * code=<code>, and copy the bare code to the clipboard with a toast. Each screen start is taken
 * with WalletTestKit.nextStarted, which also empties the started-screen record.
 */
package com.cyrivia.client.wallet

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.content.Intent
import app.account.ui.MineFragment
import com.cyrivia.client.MainActivity
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.withText
import com.cyrivia.client.promotion.PromotionCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** My promotion (invite) code, from Mine 我的推广码 (EntryClickListener 3). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PromotionCodeTest {
    companion object {
        const val PHONE = "13600000002" // a promotion master (seed)

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Test
    fun theCodeAndItsQrCodeShowAndTheCodeIsCopied() {
        TestServer.signIn(PHONE)
        // Reading the code from the signed-in profile keeps the expectation tied to whatever code
        // the seed data gives this account.
        val code = AccountManager.profile!!.shareCode
        // From the start: the promotion master's Mine tab, 我的推广码.
        MainActivity.MainTab.values().forEach { it.fragment = null }
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("tab", "mine")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Discards what setup and sign-in started, so the next nextStarted call returns only the
        // screen the tap opens.
        WalletTestKit.nextStarted(main)
        // withText finds the view carrying that label inside Mine's view; single() fails if zero
        // or several MineFragments are attached.
        main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().requireView().withText("我的推广码")!!.performClick()
        val screen = Robolectric.buildActivity(PromotionCodeActivity::class.java, WalletTestKit.nextStarted(main)).setup().get()
        assertEquals("邀请码：$code", TestServer.waitFor { screen.findViewById<TextView>(R.id.promotion_code).text.toString().takeIf { it.isNotEmpty() } })
        // A non-null drawable is the only check on the QR image; its content is not read.
        assertNotNull(screen.findViewById<ImageView>(R.id.iv_qr_code).drawable)
        // The share URL must end with the code as its last query value, so a suffix after it would
        // fail.
        assertTrue(screen.shareData!!.shareUrl.endsWith("code=$code"))
        screen.findViewById<View>(R.id.promotion_copy).performClick()
        assertEquals(code, (screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString())
        assertTrue(WalletTestKit.toast("已复制到剪切板"))
    }
}
