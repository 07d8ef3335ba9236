/*
 * Shows one group-buy goods item in a dialog pinned to the bottom of the screen and lets the user
 * choose how many to buy. onCreate inflates GroupBuyBinding, sizes and animates the window, fills
 * in image, name, price and quantity, then hands the buttons to DismissClickListener and
 * GoodsQuantityClickListener along with this dialog. quantity and callback are public fields, so
 * those listeners can reach them through the dialog.
 */
package app.listener2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.util.formatMoney
import com.bumptech.glide.Glide
import com.cyrivia.client.R
import com.cyrivia.client.main.GroupGoods

/**
 * 拼单弹窗：展示拼单商品，设置购买数量后交给 [callback]。
 * The "+" and "−" buttons step the quantity by the goods' step number (GoodsQuantityClickListener);
 * close dismisses, confirm reports the quantity (DismissClickListener).
 */
class GroupBuyDialog @JvmOverloads constructor(
    context: Context,
    @JvmField val groupGoods: GroupGoods,
    val initialSkuId: Long = -1,
    showQuantity: Boolean = true
) : Dialog(context) {

    /**
     * Set only in onCreate; reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: GroupBuyBinding

    /**
     * Starts at the goods' minimum. onCreate shows this value and compares against it to enable
     * the decrease button.
     */
    @JvmField
    var quantity = groupGoods.goods.minimumQuantity

    @JvmField
    var callback: QuantityConfirmCallback? = null

    /**
     * Fixed at construction from showQuantity. When false, onCreate hides the whole quantity row,
     * meaning the parent view of the quantity text.
     */
    val quantityEnabled: Boolean = showQuantity

    /** Same as [callback]. */
    var listener: QuantityConfirmCallback?
        get() = callback
        set(value) {
            callback = value
        }

    fun setCallback(callback: QuantityConfirmCallback) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GroupBuyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The transparent background lets the layout's own shape show. Full width with wrapped
        // height and bottom gravity makes a sheet along the bottom edge, and the content behind is
        // dimmed by 0.35.
        window!!.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            attributes.windowAnimations = R.style.BottomSheetDialogAnimation
            attributes.gravity = Gravity.BOTTOM
            attributes.dimAmount = 0.35F
        }
        setCanceledOnTouchOutside(true)
        Glide.with(context).load(groupGoods.img).into(binding.goodsImage)
        binding.goodsName.text = groupGoods.name
        binding.goodsPrice.text = formatMoney(groupGoods.price)
        binding.subtitleLabel.text = quantity.toString()
        // False at first, because quantity begins exactly at the minimum, so "−" starts disabled.
        binding.iconRight.isEnabled = quantity > groupGoods.goods.minimumQuantity
        (binding.subtitleLabel.parent as View).visibility = if (quantityEnabled) View.VISIBLE else View.GONE
        // The second argument tells the shared listener which button it serves: 0 for close and 1
        // for confirm. The quantity listeners below use 0 for increase and 1 for decrease.
        binding.closeButton.setOnClickListener(DismissClickListener(this, 0))
        binding.confirmButton.setOnClickListener(DismissClickListener(this, 1))
        binding.iconLeft.setOnClickListener(GoodsQuantityClickListener(this, groupGoods, 0))
        binding.iconRight.setOnClickListener(GoodsQuantityClickListener(this, groupGoods, 1))
    }
}
