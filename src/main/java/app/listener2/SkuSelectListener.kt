/*
 * Declares the callback through which SkuPickerDialog reports the chosen SKU together with its
 * quantity.
 */
package app.listener2

import com.cyrivia.client.goods.Sku

/**
 * Told by [SkuPickerDialog] when the user confirms a SKU and a quantity.
 */
interface SkuSelectListener {

    fun onSkuSelected(sku: Sku, number: Int)
}
