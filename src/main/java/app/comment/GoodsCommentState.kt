/*
 * Pairs a goods with a reply page counter that starts at 1.
 */
package app.comment

import com.cyrivia.client.goods.Goods

class GoodsCommentState(@JvmField val goods: Goods) {

    //评论回复
    @JvmField var page = 1
}
