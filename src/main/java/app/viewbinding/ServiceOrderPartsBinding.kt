/*
 * Looks up the ten views of one order card under the given root as soon as it is built, and
 * exposes root and each view as plain Java fields. The properties are non-null Kotlin types, so a
 * root lacking any id fails in the constructor rather than on first use.
 */
package app.viewbinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.client.R

/**
 * Views of a service-order card (layout item_service_order).
 */
class ServiceOrderPartsBinding(@JvmField val root: View) {
    @JvmField
    val tvShopName: TextView = root.findViewById(R.id.tv_shop_name)

    @JvmField
    val tvOrderStatus: TextView = root.findViewById(R.id.tv_order_status)

    @JvmField
    val tvContent: TextView = root.findViewById(R.id.tv_content)

    /**
     * Searched only under this card's root, so this is the card's nested list even when an
     * enclosing screen has its own recycler_view.
     */
    @JvmField
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)

    @JvmField
    val tvMoreParts: TextView = root.findViewById(R.id.tv_more_parts)

    @JvmField
    val tvTotalPrice: TextView = root.findViewById(R.id.tv_total_price)

    @JvmField
    val llTag: LinearLayout = root.findViewById(R.id.ll_tag)

    @JvmField
    val tvCall: TextView = root.findViewById(R.id.tv_call)

    @JvmField
    val tvAppraise: TextView = root.findViewById(R.id.tv_appraise)

    @JvmField
    val tvInvoice: TextView = root.findViewById(R.id.tv_invoice)
}
