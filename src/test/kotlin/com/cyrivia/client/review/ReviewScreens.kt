/*
 * Shared fixtures for the review tests. They are the seeded goods, parsed from fixed JSON with the
 * app's own Gson, and helpers that lay a RecyclerView out at a fixed size and read text from its
 * rows.
 */
package com.cyrivia.client.review

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.goods.Goods

/** What the review tests share: the seed's goods 501 as the H5 page hands it over (JS cart.goodsComment). */
object ReviewScreens {
    /**
     * The goods carries two SKUs, each with a price, an original price and stock. goods() parses
     * it with AppGlobals.gson, so the keys must match how Goods maps its JSON.
     */
    const val GOODS_JSON = """{"id": 501, "goods_name": "重卡机油 15W-40", "goods_subtitle": "18L 桶装",
        "main_img": ["http://img.app.example/goods/501.png"], "minimum_quantity": 1, "step_number": 1,
        "sku": [{"id": 5011, "name": "18L", "price": 560, "original_price": 620, "stock": 30},
                {"id": 5012, "name": "4L", "price": 150, "original_price": 168, "stock": 50}]}"""

    fun goods(): Goods = AppGlobals.gson.fromJson(GOODS_JSON, Goods::class.java)

    /** Lays the list out and gives its rows on screen. */
    fun rows(list: RecyclerView): List<View> {
        // Measuring and laying out at exactly 1080 by 4000 pixels makes the RecyclerView create
        // its rows. Rows that would fall below 4000 pixels are not created, so they are not
        // returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * The helper throws if the row has no view with that id.
     */
    fun text(row: View, id: Int): String = row.findViewById<TextView>(id).text.toString()
}
