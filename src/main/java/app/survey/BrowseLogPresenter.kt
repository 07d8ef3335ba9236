/*
 * Builds the paged visit-list request, always 10 items per page, subscribed on the io scheduler
 * with results delivered on the main thread. page is never changed here: loadCurrentPage requests
 * it and loadNextPage requests the one after it.
 */
package app.survey

import app.network.ApiManager
import com.cyrivia.client.customsurvey.NUserBrowseLogList
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

class BrowseLogPresenter {
    var page = 1

    fun loadCurrentPage(type: String?): Single<NUserBrowseLogList> {
        return ApiManager.surveyApi
            .getVisitList(page, 10, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reads page without advancing it, so two calls before any callback updates page ask for the
     * same page.
     */
    fun loadNextPage(type: String?): Single<NUserBrowseLogList> {
        return ApiManager.surveyApi
            .getVisitList(page + 1, 10, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
