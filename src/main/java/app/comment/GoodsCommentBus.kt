/*
 * A single shared ObserverList carrying Long values for goods comment updates.
 */
package app.comment

import app.event.ObserverList

object GoodsCommentBus {

    val updates = ObserverList<Long>()
}
