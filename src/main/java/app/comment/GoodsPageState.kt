/*
 * Pairs a group goods item with a page counter that starts at 1.
 */
package app.comment

import com.cyrivia.client.main.GroupGoods

class GoodsPageState(
    @JvmField val goods: GroupGoods
) {
    @JvmField var page: Int = 1
}
