package app.listeners

import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.engineer.NQuestionTag
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
This文件用于：专家
 * */
interface EngineerApi {

    /**
     * This函数用于：获取问题标签列表
     * */
    @GET("/service/v12/questionTag")
    fun getQuestionTags(
        @Query("type") type: String,
        @Query("keyword") keyword: String,
        @Query("p") page: Int,
        @Query("pagesize") pageSize: Int
    ): Single<NQuestionTag>

    /**
     * This函数用于：提问
     * */
    @FormUrlEncoded
    @POST("/service/v12/quickAsk")
    fun quickAsk(@Field("data") requestString: String): Single<BaseResponse>

    /**
     * This函数用于：回答
     * */
    @FormUrlEncoded
    @POST("/service/v12/giveAnswer")
    fun giveAnswer(@Field("data") requestString: String): Single<BaseResponse>
}
