/*
 * Retrofit service for the comment endpoints: two paged lists, one comment's details, a like
 * toggle and posting a reply. The paged lists are the comments of a goods item and the replies to
 * one comment, each taking a page number p and a pagesize. Every call returns an RxJava 3 Single
 * whose element type matches one of the observers in this package.
 */
package app.comment

import com.cyrivia.client.comment.NGoodsComment
import com.cyrivia.client.comment.NGoodsCommentDetail
import com.cyrivia.client.comment.NGoodsCommentReply
import com.cyrivia.client.comment.NGoodsCommentReplyList
import com.cyrivia.client.comment.NGoodsCommentThumbUp
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GoodsCommentApi {

    /**
     * 商品评论列表
     */
    @GET("/service/v6/goodsAppraisalList")
    fun getGoodsComments(@Query("id") id: Long, @Query("p") p: Int, @Query("pagesize") pageSize: Int): io.reactivex.rxjava3.core.Single<NGoodsComment>

    /**
     * 评论的回复列表
     */
    @GET("/service/v6/appraisalSelfList")
    fun getGoodsCommentReplies(@Query("appraisal_id") id: Long, @Query("p") page: Int, @Query("pagesize") limit: Int): io.reactivex.rxjava3.core.Single<NGoodsCommentReplyList>

    /**
     * 评论详情
     */
    @GET("/service/v6/appraisalInfo")
    fun getGoodsCommentDetail(@Query("appraisal_id") appraisalId: Long): io.reactivex.rxjava3.core.Single<NGoodsCommentDetail>

    /**
     * 评论点赞与取消
     */
    @FormUrlEncoded
    @POST("/service/v6/appraisalLikeOrUnlike")
    fun thumbUp(@Field("appraisal_id") appraisalId: Long): io.reactivex.rxjava3.core.Single<NGoodsCommentThumbUp>

    /**
     * 发布评论回复
     */
    @FormUrlEncoded
    @POST("/service/v6/appraisalSelf")
    fun postGoodsCommentReply(@Field("appraisal_id") appraisalId: Long, @Field("appraisal") content: String): io.reactivex.rxjava3.core.Single<NGoodsCommentReply>
}
