/*
 * Saves the speech token returned by the server and then starts voice search on the search input.
 * Unlike the other search observers, it passes false to LoadingObserver.
 */
package search

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.client.R
import com.cyrivia.client.search.NInAWordToken
import com.cyrivia.client.search.SearchActivity
import com.cyrivia.client.AppPrefs
import com.cyrivia.client.AppPrefs.PrefKey

class InAWordTokenObserver(private val activity: SearchActivity) :
    LoadingObserver<NInAWordToken>(activity, false) {

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(response: NInAWordToken) {
        loadingDialog?.dismissLater()
        // The id and the expiry time are both stored before startVoiceSearch runs, so they are
        // already saved when voice search begins.
        AppPrefs.putString(PrefKey.InAWordToken, response.data.id)
        AppPrefs.putLong(PrefKey.InAWordExpireTime, response.data.expireTime)
        VoiceSearchHelper.startVoiceSearch(
            activity,
            activity.findViewById(R.id.search_input)
        )
    }
}
