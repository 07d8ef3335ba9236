/*
 * Retrofit declarations for the search endpoints; each call returns a Single that emits one parsed
 * response.
 */
package search

import com.cyrivia.client.search.NHotSearch
import com.cyrivia.client.search.NInAWordToken
import com.cyrivia.client.search.NSearchResult
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

/** Goods search by keyword (paged), the hot keywords, and the token of the voice-search service. */
interface SearchApi {
    /**
     * p and pagesize are query parameters; SearchResultCallback treats fewer than 10 items as the
     * last page.
     */
    @GET("/service/v1/search")
    fun search(@Query("keyword") keyword: String, @Query("p") page: Int, @Query("pagesize") pageSize: Int): Single<NSearchResult>

    @GET("/service/v1/hotSearch")
    fun hotSearch(): Single<NHotSearch>

    @GET("/service/v1/inAWord")
    fun inAWord(): Single<NInAWordToken>
}
