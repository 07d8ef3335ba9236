package app.comment

import com.cyrivia.client.main.GroupGoods

/**
 * Holds the goods plus the page number to request next.
 */
class GoodsPageState(
    val goods: GroupGoods
) {
    /**
     * Paging starts at 1.
     */
    var page: Int = 1
}
