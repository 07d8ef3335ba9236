/*
 * Takes the SKU and quantity chosen in the picker, closes the picker, then either asks the user to
 * choose an installation shop or opens the buy-now order confirmation screen. Which path runs
 * depends only on whether the goods carry a positive installation cost.
 */
package app.listener2

import android.content.Intent
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.goods.Goods
import com.cyrivia.client.goods.Sku
import com.cyrivia.client.order.BuyItNowOrderConfirmActivity
import app.groupbuy.PurchaseDialogClickListener
import app.widget.ConfirmDialog

class BuyNowSkuHandler(private val dialog: SkuPickerDialog, private val goods: Goods, private val activity: BaseActivity): SkuSelectListener {
    override fun onSkuSelected(sku: Sku, number: Int) {
        dialog.dismiss()
        // Any positive installation cost leads to the confirm dialog. There the SKU id and
        // quantity go to PurchaseDialogClickListener instead of into an Intent.
        if (goods.installationCost > 0) {
            val confirmDialog: ConfirmDialog = ConfirmDialog(activity).apply {
                setTitle("温馨提示")
                setContent("您有需要安装服务的配件\n请先选择服务店铺")
                setPositiveButton("选择安装店铺", PurchaseDialogClickListener(this, activity, goods, sku.id, number))
            }
            confirmDialog.show()
        } else {
            // The extras hand the shop, SKU, quantity, share code and skill-goods SKU id straight
            // to the confirmation screen.
            val intent = Intent(activity, BuyItNowOrderConfirmActivity::class.java)
            intent.putExtra("shopId", goods.shopInfo.id)
            intent.putExtra("skuId", sku.id)
            intent.putExtra("number", number)
            intent.putExtra("type", 1)
            intent.putExtra("share_code", goods.shareCode)
            intent.putExtra("skillGoodsSkuId", goods.skillGoodsSkuId)
            activity.startActivity(intent)
        }
    }
}
