/*
 * Receives the chosen quantity from either confirm interface and routes the purchase;
 * onSkuSelected only forwards the number. The installation branch gives quantity and groupId to
 * PurchaseDialogClickListener on the prompt's positive button. The direct branch puts them into
 * GroupConfirmActivity's extras, with the shop, group-buy and SKU ids and the share code.
 */
package app.groupbuy

import android.app.Dialog
import android.content.Intent
import app.listener2.QuantityConfirmCallback
import app.listener2.SkuSelectListener
import app.widget.ConfirmDialog
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.goods.Sku
import com.cyrivia.client.groupbuy.GroupConfirmActivity
import com.cyrivia.client.main.GroupBuy

/**
 * Reacts to the quantity confirmed in the group-buy dialog (or the SKU picker): goods with an
 * installation cost go through the shop-selection prompt first ([PurchaseDialogClickListener] kind
 * 0), others open the group order confirmation directly. [groupId] is 0 to start a new group, or
 * the id of the group to join.
 */
class GroupBuyCallback(
    private val dialog: Dialog,
    private val groupBuy: GroupBuy,
    private val activity: BaseActivity,
    private val groupId: Long
) : QuantityConfirmCallback, SkuSelectListener {

    override fun onQuantityConfirmed(quantity: Int) {
        // The dialog closes before either branch, so the prompt or the next screen shows alone.
        dialog.dismiss()
        val goods = groupBuy.goods
        // Any cost above zero brings up the prompt; a zero or negative cost goes straight to
        // confirmation.
        if (goods.goods.installationCost > 0) {
            ConfirmDialog(activity).apply {
                setTitle("温馨提示")
                setContent("您有需要安装服务的配件\n请先选择服务店铺")
                // Inside apply, this is the prompt being built, so the listener receives that
                // dialog along with the order values.
                setPositiveButton("选择安装店铺", PurchaseDialogClickListener(this, activity, groupBuy, quantity, groupId))
            }.show()
        } else {
            val intent = Intent(activity, GroupConfirmActivity::class.java)
            intent.putExtra("shopId", goods.businessId)
            intent.putExtra("group_buy_id", goods.groupBuyId)
            intent.putExtra("sku_id", goods.skuId)
            intent.putExtra("number", quantity)
            intent.putExtra("group_id", groupId)
            intent.putExtra("share_code", groupBuy.shareCode)
            // type is 1 for every order started from this callback, whether it starts a new group
            // or joins one.
            intent.putExtra("type", 1)
            // Started from activity, so the confirmation screen opens above the current one.
            activity.startActivity(intent)
        }
    }

    /** From the SKU picker: a group buy has one SKU, so only the quantity counts. */
    override fun onSkuSelected(sku: Sku, number: Int) {
        onQuantityConfirmed(number)
    }
}
