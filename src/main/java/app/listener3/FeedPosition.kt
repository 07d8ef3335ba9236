package app.listener3

import app.network.ApiManager
import com.cyrivia.client.goods.Goods
import com.cyrivia.client.surf.Feed
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class FeedPosition(val feed: Feed) {
    /**
     * Starts at 1, not 0.
     */
    var position = 1

    /**
     * Loads the goods of [ids] one by one, in order, on IO with the result on the main thread;
     * ids the server has no goods for are left out.
     */
    fun loadGoodsDetails(ids: List<Long>): Single<List<Goods>> =
        Observable.fromIterable(ids)
            .concatMapSingle { ApiManager.goodsApi.getGoods(it) }
            .filter { it.goodsDetail != null }
            .map { it.goodsDetail!! }
            .toList()
            .map { it as List<Goods> }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
