package app.listener3

import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.surf.NFeedComment
import com.cyrivia.client.surf.NFeedCommentList
import com.cyrivia.client.surf.NFeedList
import xf.Field
import xf.FormUrlEncoded
import xf.GET
import xf.POST
import xf.Query
import zc.Single

interface FeedApi {
    /**
     * p is the page number and pagesize the items per page.
     */
    @GET("/service/v6/weMediaList")
    fun getFeedList(@Query("p")p: Int, @Query("pagesize") pageSize: Int): Single<NFeedList>

    @FormUrlEncoded
    @POST("/service/v6/weMediaAppraisal")
    fun postAppraisal(@Field("media_id") id: Long, @Field("parent_id") parentId: Long, @Field("appraisal") appraisal: String): Single<NFeedComment>

    @FormUrlEncoded
    @POST("/service/v6/weMediaLikeOrUnlike")
    fun likeOrUnlike(@Field("media_id") id: Long): Single<BaseResponse>

    @GET("/service/v6/weMediaAppraisalList")
    fun getCommentList(@Query("media_id")mediaId: Long, @Query("p")p: Int, @Query("pagesize") pageSize: Int): Single<NFeedCommentList>
}
