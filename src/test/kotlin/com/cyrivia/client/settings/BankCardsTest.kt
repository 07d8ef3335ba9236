/*
 * Drives the withdrawal card list and a card's delete page through the app's screens and the test
 * server, signed in as one fixed account. Before each test the account gets a known payment
 * password, loses every card it had and gains exactly one, so both tests begin from a single card.
 * cardPage opens the list, waits for that row, checks its mask, taps it and builds the delete page
 * from the intent the tap started. Each test then types a password and checks the toast, the
 * page's state and the server's card count.
 */
package com.cyrivia.client.settings

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiManager
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.settings.withdrawsettings.DeleteBankCardActivity
import com.cyrivia.client.settings.withdrawsettings.WithdrawSettingsActivity
import com.cyrivia.client.wallet.WalletTestKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The withdrawal bank cards (settings row 1): the list, a card's page, deleting it with the payment password. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BankCardsTest {
    companion object {
        const val PHONE = "13966666667"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    @Before
    fun aCardAndAPassword() {
        TestServer.signIn(PHONE)
        // Set before the cleanup because deleteBankCard needs this password for every leftover
        // card.
        ApiManager.settingsApi.setPaymentPassword("135790").blockingGet()
        ApiManager.settingsApi.getBankCards().blockingGet().bankCards.forEach {
            ApiManager.settingsApi.deleteBankCard(it.id, "135790").blockingGet()
        }
        // This is the one card every test starts with, so the list's item count is 1 and row 0 is
        // this card.
        TestServer.call("addBankCard", PHONE, "工商银行", "6222020200112233")
    }

    /** The card list, and the page of its first card opened by a tap. */
    private fun cardPage(): DeleteBankCardActivity {
        val list = Robolectric.buildActivity(WithdrawSettingsActivity::class.java).setup().get()
        val cards = list.findViewById<RecyclerView>(R.id.recycler_view)
        TestServer.waitFor { cards.adapter!!.itemCount.takeIf { it == 1 } }
        val row = TestServer.row(cards, 0)!!
        // Sixteen digits show as twelve stars and the last four.
        assertEquals("************2233", row.findViewById<TextView>(R.id.tv_bank_code).text.toString())
        row.performClick()
        val page = WalletTestKit.nextStarted(list)!!
        // The page is built from the started intent, so it receives the card the list passed with
        // it.
        return Robolectric.buildActivity(DeleteBankCardActivity::class.java, page).setup().get()
    }

    @Test
    fun aCardIsDeletedWithThePaymentPassword() {
        val page = cardPage()
        page.findViewById<View>(R.id.rl_delete_bank_card).performClick()
        WalletTestKit.enterPassword("135790")
        assertTrue(WalletTestKit.toast("删除成功"))
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(0, ApiManager.settingsApi.getBankCards().blockingGet().bankCards.size)
    }

    @Test
    fun aWrongPasswordKeepsTheCard() {
        val page = cardPage()
        page.findViewById<View>(R.id.rl_delete_bank_card).performClick()
        WalletTestKit.enterPassword("000000")
        assertTrue(WalletTestKit.toast("支付密码错误"))
        assertFalse(page.isFinishing)
        // One card is still on the server, so the refused password deleted nothing.
        assertEquals(1, ApiManager.settingsApi.getBankCards().blockingGet().bankCards.size)
    }
}
