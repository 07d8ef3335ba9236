package app.survey

import app.network.ApiManager
import com.cyrivia.client.customsurvey.NUserBrowseLogList
import sd.a_2
import yc.b_2
import zc.l_2

/**
 * Holds the current page number shared by the refresh and load-more requests; pages start at 1 and
 * hold 10 logs.
 */
class BrowseLogPresenter {
    var page = 1

    fun loadCurrentPage(type: String?): l_2<NUserBrowseLogList> {
        return ApiManager.instance.surveyApi
            .getVisitList(page, 10, type)
            .i(a_2.b)
            .f(b_2.a())
    }

    /**
     * Asks for page + 1 without changing page; the load-more callback advances it once the request
     * succeeds.
     */
    fun loadNextPage(type: String?): l_2<NUserBrowseLogList> {
        return ApiManager.instance.surveyApi
            .getVisitList(page + 1, 10, type)
            .i(a_2.b)
            .f(b_2.a())
    }
}
