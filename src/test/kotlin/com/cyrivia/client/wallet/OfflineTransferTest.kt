/*
 * Opens the offline transfer screen for a signed-in account and waits for the server to fill the
 * bank code. It then checks the bank name and reminder text, checks that the copy button puts
 * exactly that code on the clipboard with a toast, and submits. The pay type held in OrderPayment
 * is set after the screen is built and before the submit click, so submit reads it when clicked. A
 * non-order pay type is accepted and the screen finishes. OrderPay with an order id the server
 * does not know is refused with a toast, and the screen stays open.
 */
package com.cyrivia.client.wallet

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.wallet.recharge.OfflineTransferActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Pay by offline bank transfer to the user's own account (GroupConfirmDismissListener, sub-account users). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OfflineTransferTest {
    companion object {
        const val PHONE = "13966666664"

        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    /**
     * Runs before each test, so both tests act as this account.
     */
    @Before
    fun signedIn() {
        TestServer.signIn(PHONE)
    }

    @Test
    fun theAccountShowsIsCopiedAndTheTransferIsSubmitted() {
        val screen = Robolectric.buildActivity(OfflineTransferActivity::class.java).setup().get()
        // Waiting on the bank code also waits for the server's answer; the name and reminder below
        // are read directly after it.
        val code = TestServer.waitFor { screen.findViewById<TextView>(R.id.tv_bank_code).text.toString().takeIf { it.isNotEmpty() } }!!
        assertEquals("招商银行上海分行", screen.findViewById<TextView>(R.id.tv_bank_name).text.toString())
        assertEquals("请使用对公账户转账\n到账后1个工作日内确认", screen.findViewById<TextView>(R.id.tv_warm_reminder).text.toString())
        screen.findViewById<View>(R.id.btn_copy_bank_code).performClick()
        // The clipboard's first item must equal the shown code, so copying any other field would
        // fail this check.
        val clip = (screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(code, clip.getItemAt(0).text.toString())
        assertTrue(WalletTestKit.toast("复制成功"))

        // A payment that is not an order's (ordinal 1) is reported without an order id.
        OrderPayment.setPayType(OrderPayment.PayType.ServiceOrderDepositPay)
        screen.findViewById<View>(R.id.btn_submit_payment).performClick()
        assertTrue(WalletTestKit.toast("提交成功"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anOrderThatDoesNotExistIsRefused() {
        val screen = Robolectric.buildActivity(OfflineTransferActivity::class.java).setup().get()
        OrderPayment.setPayType(OrderPayment.PayType.OrderPay)
        // Gives the payment an order id the server has no record of, which is what makes submit
        // refuse it.
        OrderPayment.markPaid("no-such-order")
        screen.findViewById<View>(R.id.btn_submit_payment).performClick()
        assertTrue(WalletTestKit.toast("订单不存在"))
        // A refused submit does not finish the screen.
        assertFalse(screen.isFinishing)
    }
}
