package app.listener3

import com.cyrivia.client.goods.Goods
import com.cyrivia.client.surf.FeedComment

/**
 * Only the type value tells the two shared constants apart; goods and comment start null.
 */
class FeedItem(val type: Int) {

    var goods: Goods? = null
    var comment: FeedComment? = null

    /**
     * The goods of a goods row (type 2); reading it on another row throws.
     */
    val goodsDetail: Goods
        get() = goods!!

    companion object {
        val TYPE_FEED = FeedItem(1)
        val TYPE_AD = FeedItem(3)
    }
}
