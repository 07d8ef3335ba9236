/*
 * Callback that rows use to report an action on a feed, by id and list position.
 */
package app.listener3

interface OnFeedActionListener {

    fun onFeedAction(id: Long, position: Int)
}
