/*
 * Covers the invoice sheet opened from a group order's confirmation screen and the VAT
 * qualification flow from Mine, against the shared TestServer. Each test signs in its own number,
 * so the server-side invoice records never carry over from one test to another. The tests read
 * results back through the invoice API: type 1 holds the title saved from the sheet and type 3 the
 * VAT qualification, which vat() returns and which is null when none is filed. sheet() and entry()
 * open screens the way the app does, and then wait until the asynchronous loading or routing has
 * finished.
 */
package com.cyrivia.client.invoice

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.invoice.InvoiceEditDialog
import app.invoice.InvoiceTaxNumberDialog
import app.network.ApiManager
import app.widget.ErrorTipDialog
import com.cyrivia.client.R
import com.cyrivia.client.TestServer
import com.cyrivia.client.cart.ShopKit
import com.cyrivia.client.groupbuy.GroupConfirmActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The invoice sheet of an order and the VAT invoice qualification from Mine. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class InvoiceTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.start()
        }
    }

    /**
     * Null here means the signed-in user has no VAT qualification on file.
     */
    private fun vat() = ApiManager.invoiceApi.getInvoice(3).blockingGet().invoiceStatus

    /** Mine's 增票管理 entry: it routes to the form or the status page and closes. */
    private fun entry(): Intent {
        val entry = Robolectric.buildActivity(VATInvoiceEntryActivity::class.java).setup().get()
        // The entry screen finishes itself after routing, so once it is finishing its one started
        // intent can be read.
        TestServer.waitFor { entry.isFinishing.takeIf { it } }
        return shadowOf(entry).nextStartedActivity
    }

    /** The invoice sheet of a group order's confirmation. */
    private fun sheet(): InvoiceEditDialog {
        // Extras for shop 11, group buy 1, SKU 5012 and a quantity of 1, as the group confirmation
        // screen expects them.
        val intent = Intent(RuntimeEnvironment.getApplication(), GroupConfirmActivity::class.java)
            .putExtra("shopId", 11L).putExtra("group_buy_id", 1L).putExtra("sku_id", 5012L).putExtra("number", 1)
        val order = Robolectric.buildActivity(GroupConfirmActivity::class.java, intent).setup().get()
        order.findViewById<View>(R.id.ll_invoice).performClick()
        // The cast fails at once if the dialog on top is not the invoice sheet.
        val sheet = ShopKit.dialog() as InvoiceEditDialog
        // The block never yields a value, so this call only lets pending work, such as the sheet's
        // loading, run before the test acts.
        TestServer.waitFor<Unit> { null }
        return sheet
    }

    @Test
    fun theOrderInvoiceSheetSavesAPersonalTitleAndNeedsAVatQualification() {
        TestServer.signIn("13922222228")
        val sheet = sheet()
        sheet.binding.companyOption.performClick() // the VAT tab
        // With no VAT qualification filed, choosing the VAT tab shows this tip rather than the VAT
        // form.
        assertEquals("请您至“我的”-“增票资质”中维护增票信息", ErrorTipDialog.toastContent.text.toString())
        sheet.binding.deleteButton.performClick() // the tax number help
        // The button bound as deleteButton opens the tax-number help dialog, which must be
        // dismissed before the sheet is used again.
        assertTrue(ShopKit.dialog() is InvoiceTaxNumberDialog)
        ShopKit.dialog()!!.dismiss()
        sheet.binding.confirmButton.performClick()
        // Confirming with the personal name empty is refused with a toast.
        assertEquals("个人姓名不能为空", ShopKit.toast())
        sheet.binding.invoicePersonalNameInput.setText("张三")
        sheet.binding.invoiceEmailInput.setText("z@example.com")
        sheet.binding.confirmButton.performClick()
        // The sheet hides once the save is done, so the record is only read back after that.
        TestServer.waitFor { sheet.isShowing.takeIf { !it } }
        val saved = ApiManager.invoiceApi.getInvoice(1).blockingGet().invoiceStatus!!.invoiceInfo!!
        assertEquals("张三", saved.name)
        assertEquals("z@example.com", saved.email)
    }

    /** With a VAT qualification, the normal tab picked again after the VAT one saves the personal title. */
    @Test
    fun backFromTheVatTabTheSheetSavesThePersonalTitle() {
        TestServer.signIn("13922222230")
        // Files a VAT qualification straight through the API, so that the sheet's VAT tab has one
        // to use.
        ApiManager.invoiceApi.addInvoice(3, mapOf("name" to "某某物流有限公司", "code" to "91310000MA1", "address" to "上海市浦东新区 1 号",
            "mobile" to "021-55550000", "bank" to "工商银行", "bank_code" to "6222000011112222")).blockingGet()
        val sheet = sheet()
        sheet.binding.companyOption.performClick() // the VAT tab
        sheet.binding.personalOption.performClick() // the normal tab again
        sheet.binding.invoicePersonalNameInput.setText("李四")
        sheet.binding.invoiceEmailInput.setText("l@example.com")
        sheet.binding.confirmButton.performClick()
        TestServer.waitFor { sheet.isShowing.takeIf { !it } }
        assertEquals("李四", ApiManager.invoiceApi.getInvoice(1).blockingGet().invoiceStatus!!.invoiceInfo!!.name)
    }

    @Test
    fun theVatQualificationIsFiledReviewedAndDeleted() {
        TestServer.signIn("13922222229")
        // No qualification exists yet, so the entry screen routes to the edit form.
        val form = entry()
        assertEquals(VATInvoiceEditActivity::class.java.name, form.component!!.className)
        val edit = Robolectric.buildActivity(VATInvoiceEditActivity::class.java, form).setup().get()
        val values = mapOf(R.id.invoice_org_name to "某某物流有限公司", R.id.invoice_code to "91310000MA1", R.id.invoice_address to "上海市浦东新区 1 号",
            R.id.invoice_mobile to "021-55550000", R.id.invoice_bank to "工商银行", R.id.invoice_bank_code to "6222000011112222")
        values.forEach { (id, text) -> edit.findViewById<EditText>(id).setText(text) }
        // All fields are filled first and then only the bank is blanked, so that this one check is
        // the one that fails.
        edit.findViewById<EditText>(R.id.invoice_bank).setText("")
        edit.findViewById<View>(R.id.invoice_submit).performClick()
        assertEquals("开户银行不能为空", ShopKit.toast())
        edit.findViewById<EditText>(R.id.invoice_bank).setText("工商银行")
        edit.findViewById<View>(R.id.invoice_submit).performClick()
        // With every field valid, the unchecked acknowledgement is the remaining reason for
        // refusal.
        assertEquals("请选择同意《增票资质确认书》", ShopKit.toast())
        edit.findViewById<CheckBox>(R.id.invoice_acknowledgement_check).isChecked = true
        edit.findViewById<View>(R.id.invoice_submit).performClick()
        TestServer.waitFor { edit.isFinishing.takeIf { it } }
        // A submitted qualification waits for review with status STATUS_ONGOING.
        assertEquals(InvoiceStatus.STATUS_ONGOING, vat()!!.status)

        // Rejects the qualification on the server side, as a review would.
        TestServer.call("reviewVatInvoice", "13922222229", InvoiceStatus.STATUS_FAIL)
        // Now that a qualification exists, the same entry screen routes to the status page.
        val statusIntent = entry()
        val page = Robolectric.buildActivity(VATInvoiceStatusActivity::class.java, statusIntent).setup().get()
        assertEquals("审核未通过", page.findViewById<TextView>(R.id.invoice_status).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.invoice_fail_tip).visibility)
        assertEquals("某某物流有限公司", page.findViewById<TextView>(R.id.invoice_org_name).text.toString())
        page.findViewById<View>(R.id.invoice_delete).performClick()
        // Confirms the delete in the dialog that the delete button opens.
        ShopKit.dialog()!!.findViewById<View>(R.id.positive_button).performClick() // 确认删除
        // Waits until this exact toast appears, because an earlier toast may still be the latest.
        assertEquals("删除成功", TestServer.waitFor { ShopKit.toast()?.takeIf { it == "删除成功" } })
        assertNull(vat())
    }
}
