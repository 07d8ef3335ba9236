/*
 * Keeps one shop's cart state. Each item's selection lives in its item view model's checked value.
 * After any change to selection or counts, calculate must run: it derives allSelected and both fee
 * totals from the checked items only. Several members are second names for the same map or
 * LiveData, so observers bound through either name see the same changes.
 */
package app.cart

import androidx.lifecycle.MutableLiveData
import com.cyrivia.client.cart.Cart

/**
 * State of one shop card in the cart: a view model per item (its selection lives in the item
 * model's checked), the shop's select-all state, the fees of the selected items and the
 * "delete this item" event.
 */
class CartViewModel(val cart: Cart) {

    /**
     * LinkedHashMap keeps insertion order, so selected() returns items in the order they were
     * added. Lookups depend on Cart.Item equality, since items are the keys.
     */
    @JvmField
    val itemViewModels: MutableMap<Cart.Item, CartItemViewModel> = LinkedHashMap()

    /** The same map as [itemViewModels]. */
    val cartItems: MutableMap<Cart.Item, CartItemViewModel>
        get() = itemViewModels

    val shop: Cart
        get() = cart

    /** Set to the item the user asked to delete (long press, delete action). */
    @JvmField
    val removeItemEvent = MutableLiveData<Cart.Item>()

    /** Observed by the activity to confirm a delete; the same event as [removeItemEvent]. */
    val selection: MutableLiveData<Cart.Item>
        get() = removeItemEvent

    @JvmField
    val allSelected = MutableLiveData(false)

    val selectedState: MutableLiveData<Boolean>
        get() = allSelected

    /**
     * Starts at the cart's own total until the first calculate replaces it with the sum of the
     * selected items.
     */
    @JvmField
    val goodsTotalFee = MutableLiveData(cart.goodsTotalFee)

    @JvmField
    val installationTotalFee = MutableLiveData(cart.installationTotalFee)

    /** Items the user has selected. */
    fun selected(): List<Cart.Item> =
        itemViewModels.filter { it.value.checked.value == true }.map { it.key }

    /**
     * Sets every item's checked value first and recalculates once at the end rather than once per
     * item.
     */
    fun selectAll() {
        itemViewModels.values.forEach { it.checked.value = true }
        calculate()
    }

    fun deselectAll() {
        itemViewModels.values.forEach { it.checked.value = false }
        calculate()
    }

    /**
     * Alias of selectAll, as deselect is of deselectAll and refresh is of calculate.
     */
    fun select() = selectAll()

    fun deselect() = deselectAll()

    fun refresh() = calculate()

    /** Recomputes select-all and the fees of the selected items. */
    fun calculate() {
        val selected = selected()
        // An empty shop is never all-selected: without the isNotEmpty check, 0 == 0 would tick
        // select-all.
        allSelected.value = itemViewModels.isNotEmpty() && selected.size == itemViewModels.size
        // A missing sku or goods counts as 0. Example: checked items priced 1200 × 2 and 500 × 1
        // give 1200·2 + 500·1 = 2900.
        goodsTotalFee.value = selected.sumOf { (it.sku?.price ?: 0) * it.count }
        installationTotalFee.value = selected.sumOf { (it.goods?.installationCost ?: 0) * it.count }
    }

    /** Takes the server's new count for [item] and recomputes the fees. */
    fun updateCount(item: Cart.Item, count: Int) {
        // Sets the count on the item itself as well as on its view model, so bound views and later
        // fee sums agree. An item with no view model still gets its count.
        item.count = count
        itemViewModels[item]?.count?.value = count
        calculate()
    }
}
