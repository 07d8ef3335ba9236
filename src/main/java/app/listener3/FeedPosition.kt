package app.listener3

import com.cyrivia.client.surf.Feed

class FeedPosition(val feed: Feed) {
    /**
     * Starts at 1, not 0.
     */
    var position = 1
}
