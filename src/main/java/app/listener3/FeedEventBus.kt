package app.listener3

import app.event.ObserverList
import com.cyrivia.client.surf.Feed

object FeedEventBus {
    /**
     * Feed updates are delivered through this shared observer list.
     */
    val feedUpdates = ObserverList<Feed>()

    /**
     * A feed whose like state changed on its detail screen; the feed list replaces its copy.
     */
    val feedChanged = ObserverList<Feed>()
}
