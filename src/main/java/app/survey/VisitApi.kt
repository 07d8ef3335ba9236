/*
 * Declares the Retrofit endpoints for visit data, each returning a Single: the tag list, one page
 * of the visit list, and a form post that saves tags for one log.
 */
package app.survey

import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.customsurvey.NUserBrowseLogList
import com.cyrivia.client.customsurvey.NVisitTagList
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

interface VisitApi {
    @GET("/service/v8/returnVisitTags")
    fun getVisitTags(): Single<NVisitTagList>

    /**
     * p is the page number and pagesize the item count. Retrofit leaves out a null type query
     * parameter.
     */
    @GET("/service/v8/returnVisitList")
    fun getVisitList(
        @Query("p") p: Int,
        @Query("pagesize") pagesize: Int,
        @Query("type") type: String?
    ): Single<NUserBrowseLogList>

    /**
     * FormUrlEncoded is required for the Field parameters. Retrofit leaves out a null tags value
     * from the body.
     */
    @FormUrlEncoded
    @POST("/service/v8/returnVisitSave")
    fun saveVisit(
        @Field("id") id: Long,
        @Field("tags") tags: String?
    ): Single<BaseResponse>
}
