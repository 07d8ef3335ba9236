/*
 * Compound view that inflates an address-selection layout into itself and shows one chosen map POI
 * with its title and a joined region text. setPoiItem is the entry point: it stores the POI, fills
 * both text fields and binds the change-address button to that POI. The confirm button is bound
 * once, at construction. Three observer lists are public fields, so other code can publish or
 * listen for change, add and update events on this view.
 */
package app.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.address.AddressClickListener
import app.event.ObserverList
import app.order.ui.ActionClickListener
import com.amap.api.services.core.PoiItem
import com.cyrivia.base.BaseActivity
import com.cyrivia.base.widget.RoundedTextView
import com.cyrivia.client.R
import com.cyrivia.client.address.Address

class AddressSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE,
) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val container = this

    init {
        LayoutInflater.from(context).inflate(R.layout.view_address_select, this, true)
        // Bound once here with the whole view, unlike change_address, which is bound anew in each
        // setPoiItem call.
        container.findViewById<RoundedTextView>(R.id.address_ok).setOnClickListener(AddressClickListener(this))
    }

    private var selectedPoi: PoiItem? = null
    val poiItem: PoiItem?
        get() = selectedPoi
    var address: Address? = null
    private var base: BaseActivity? = null
    val containerView: View
        get() = container
    fun setPoiItem(poiItem: PoiItem) {
        this.selectedPoi = poiItem
        container.findViewById<TextView>(R.id.title).text = poiItem.title
        // Province, city, district and snippet are joined with no separators; the leading empty
        // string makes the whole expression a String concatenation.
        container.findViewById<TextView>(R.id.desc).text =
            "" + poiItem.provinceName + poiItem.cityName + poiItem.adName + poiItem.snippet
        // Each call replaces the previous listener, so the button always acts on the most recently
        // set POI.
        container.findViewById<TextView>(R.id.change_address).setOnClickListener(ActionClickListener(this, poiItem))

    }

    val changeAddressEvent: ObserverList<PoiItem> = ObserverList<PoiItem>()

    val addAddressEvent = ObserverList<Address>()
    val updateAddressEvent: ObserverList<Pair<Address, Address>> =
        ObserverList<Pair<Address, Address>>()

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
