/*
 * Builds the card delete screen straight from an intent under a plain Application, with no server.
 * One test passes a card in the "bankCard" extra and reads back its masked number and bank name.
 * The other passes no extra and expects the screen to finish during setup.
 */
package com.cyrivia.client.settings

import android.content.Intent
import android.widget.TextView
import com.cyrivia.client.R
import com.cyrivia.client.settings.bankcard.BankCard
import com.cyrivia.client.settings.withdrawsettings.DeleteBankCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/** The withdrawal card screen shows a card with all but its last four digits masked, and needs a card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeleteBankCardTest {

    @Test
    fun showsTheCardMaskedButItsLastFourDigits() {
        // Only the fields the screen shows are set; sixteen digits must show as twelve stars and
        // the last four.
        val card = BankCard().apply { bank_name = "工商银行"; bank_code = "6222020200112233"; bank_code_model = "储蓄卡" }
        val intent = Intent(RuntimeEnvironment.getApplication(), DeleteBankCardActivity::class.java).putExtra("bankCard", card)
        val activity = Robolectric.buildActivity(DeleteBankCardActivity::class.java, intent).setup().get()
        assertEquals("************2233", activity.findViewById<TextView>(R.id.tv_bank_code).text.toString())
        assertEquals("工商银行", activity.findViewById<TextView>(R.id.tv_bank_name).text.toString())
    }

    @Test
    fun withoutACardTheScreenCloses() {
        // There is no "bankCard" extra, so the screen finishes before showing anything.
        val activity = Robolectric.buildActivity(DeleteBankCardActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }
}
