package app.survey

import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.customsurvey.NUserBrowseLogList
import com.cyrivia.client.customsurvey.NVisitTagList
import xf.c_2
import xf.e_2
import xf.f_2
import xf.o_2
import xf.t_2
import zc.l_2

interface VisitApi {
    @f_2("/service/v8/returnVisitTags")
    fun getVisitTags(): l_2<NVisitTagList>

    /**
     * p is the page number and pagesize the page length; the presenter always sends 10, which the
     * callbacks' short-page check depends on.
     */
    @f_2("/service/v8/returnVisitList")
    fun getVisitList(
        @t_2("p") p: Int,
        @t_2("pagesize") pagesize: Int,
        @t_2("type") type: String?
    ): l_2<NUserBrowseLogList>

    /**
     * Sends id and tags as form fields in a POST body rather than as query parameters.
     */
    @e_2
    @o_2("/service/v8/returnVisitSave")
    fun saveVisit(
        @c_2("id") id: Long,
        @c_2("tags") tags: String?
    ): l_2<BaseResponse>
}
