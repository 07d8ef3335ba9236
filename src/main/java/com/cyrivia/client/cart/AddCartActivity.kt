/*
 * Screen on the "/cart/add" route whose onCreate only hosts a SKU picker dialog for one goods
 * item. It injects the routed goods and recommended SKU id, finishes with a toast when goods are
 * missing, and otherwise shows the picker with an AddSkuListener and a dismiss listener.
 */
package com.cyrivia.client.cart

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.cart.AddSkuListener
import app.cart.FinishOnDismissListener
import app.listener2.SkuPickerDialog
import com.cyrivia.base.BaseActivity
import toast.ToastUtils
import com.cyrivia.client.goods.Goods

@Route(path = "/cart/add")
class AddCartActivity : BaseActivity() {

    companion object {
        /** No extra flags for the picker. */
        const val DEFAULT_FLAGS = 0
    }

    @JvmField
    @Autowired
    var goods: Goods? = null
    @JvmField
    @Autowired(name = "recommendSkuId")
    var recommendSkuId: Long? = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run first: the syringe fills goods and recommendSkuId from the intent, so both hold
        // their defaults before this call.
        ARouter.getInstance().inject(this)

        // Copied to a local so the null check smart-casts; the mutable field could not be
        // smart-cast.
        val goods = this.goods

        if (goods == null) {
            ToastUtils.show(this, "缺少必要参数")
            finish()
            return
        }

        val id = recommendSkuId
        // A null id, possible because the field is nullable, becomes -1 for the picker.
        val skuId = if (id != null) id else -1L
        val dialog = SkuPickerDialog(this, goods, skuId)
        // The listener gets the goods, the activity and the dialog it is attached to.
        dialog.setListener(AddSkuListener(goods, this,dialog))
        dialog.setOnDismissListener(FinishOnDismissListener(this))
        dialog.show()
    }
}
