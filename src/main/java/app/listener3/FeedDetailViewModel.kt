/*
 * Holds the detail screen's feed and two Unit signal events; the adapter and the player share them
 * through the activity.
 */
package app.listener3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrivia.client.surf.Feed

class FeedDetailViewModel : ViewModel() {
    val settledEvent = MutableLiveData<Unit>()
    val likeEvent = MutableLiveData<Unit>()
    lateinit var feed: Feed
}
