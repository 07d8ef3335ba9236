package app.comment

import com.cyrivia.client.goods.Goods

/**
 * Starts at 1; nothing in this class changes page.
 */
internal class GoodsCommentState(val goods: Goods) {

    //评论回复
    var page = 1
}
