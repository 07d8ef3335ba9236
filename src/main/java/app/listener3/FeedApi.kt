/*
 * Declares the Retrofit endpoints for the feed: a paged feed list, posting a comment or reply,
 * toggling a like, and a paged comment list for one feed item. Each call returns an RxJava Single,
 * so the request runs when subscribed and emits one response or one error.
 */
package app.listener3

import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.surf.NFeedComment
import com.cyrivia.client.surf.NFeedCommentList
import com.cyrivia.client.surf.NFeedList
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

interface FeedApi {
    @GET("/service/v6/weMediaList")
    fun getFeedList(@Query("p")p: Int, @Query("pagesize") pageSize: Int): Single<NFeedList>

    /**
     * parent_id is 0 for a top-level comment or the id of the comment being answered, as
     * CommentClickListener sends it.
     */
    @FormUrlEncoded
    @POST("/service/v6/weMediaAppraisal")
    fun postAppraisal(@Field("media_id") id: Long, @Field("parent_id") parentId: Long, @Field("appraisal") appraisal: String): Single<NFeedComment>

    /**
     * The request carries no wanted state, so FeedLikeCallback flips its local isLike after
     * success.
     */
    @FormUrlEncoded
    @POST("/service/v6/weMediaLikeOrUnlike")
    fun likeOrUnlike(@Field("media_id") id: Long): Single<BaseResponse>

    /**
     * p is the page number, which CommentListCallback advances through presenter.position.
     */
    @GET("/service/v6/weMediaAppraisalList")
    fun getCommentList(@Query("media_id")mediaId: Long, @Query("p")p: Int, @Query("pagesize") pageSize: Int): Single<NFeedCommentList>
}
