/*
 * Turns feed-detail events into updates of a FeedDetailActivity. accept uses the action code: 2
 * takes a page of goods details and appends them to the activity's adapter, and any other code
 * takes a Throwable. Both paths end the loading state. onChanged shows a cart count on the cart
 * button and ignores the action code. onLoadMore requests the next goods page on an IO worker,
 * observes the result on the main thread, binds it to the activity's lifecycle and passes it to
 * GoodsPageObserver.
 */
package app.listener3;

import androidx.lifecycle.Observer;

import app.network.ApiManager;
import callback.ValueConsumer;
import com.cyrivia.client.R;
import com.cyrivia.client.goods.Goods;
import com.cyrivia.client.goods.NGoodsDetail;
import com.cyrivia.client.surf.FeedDetailActivity;
import com.cyrivia.client.widget.CountedImageView;
import mivara.CoroutineUtilsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import pullrefresh.RefreshContainer;
import refresh.LoadMoreListener;
import schedulers.WorkerSchedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FeedDetailObserver implements Observer, LoadMoreListener, ValueConsumer {
    /**
     * Chooses how accept reads its argument: 2 means a List of NGoodsDetail, and any other value
     * means a Throwable.
     */
    public final int action;
    public final FeedDetailActivity activity;

    public FeedDetailObserver(FeedDetailActivity feedDetailActivity, int action) {
        this.action = action;
        this.activity = feedDetailActivity;
    }

    @Override
    public void accept(Object obj) {
        switch (this.action) {
            case 2: {
                FeedDetailActivity activity = this.activity;
                List list = (List) obj;
                if (!list.isEmpty()) {
                    // Sizes the list to match the input, since collectionSizeOrDefault returns the
                    // size of any Collection and uses 10 only for other iterables.
                    ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Goods goodsDetail = ((NGoodsDetail) iterator.next()).getGoodsDetail();
                        // Fails the whole page if any detail has no Goods, before the adapter is
                        // touched.
                        Intrinsics.checkNotNull(goodsDetail);
                        FeedDetailItem item = new FeedDetailItem(2);
                        item.data = goodsDetail;
                        items.add(item);
                    }
                    FeedDetailAdapter adapter = activity.adapter;
                    if (adapter == null) {
                        // Throws the Kotlin uninitialized-property exception if the activity's
                        // adapter has not been assigned yet.
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // The title row goes in before the page's items, so each non-empty page adds
                    // one GOODS_TITLE followed by its goods; an empty page adds nothing and skips
                    // the refresh.
                    adapter.items.add(FeedDetailItem.GOODS_TITLE);
                    FeedDetailAdapter adapter1 = activity.adapter;
                    if (adapter1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    adapter1.items.addAll(items);
                    FeedDetailAdapter adapter2 = activity.adapter;
                    if (adapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    adapter2.notifyDataSetChanged();
                }
                // Runs for empty pages too, so the load-more spinner stops even when nothing was
                // added.
                activity.finishLoading();
                return;
            }
            default: {
                FeedDetailActivity activity = this.activity;
                Throwable e = (Throwable) obj;
                // The loading state ends before the trace is printed, so a failed request still
                // releases the refresh container.
                activity.finishLoading();
                e.printStackTrace();
                return;
            }
        }
    }

    @Override
    public void onChanged(Object obj) {
        Integer count = (Integer) obj;
        CountedImageView view = (CountedImageView) this.activity.findViewById(R.id.cart_btn_container);
        view.setCount(count);
    }

    @Override
    public void onLoadMore(RefreshContainer refreshLayout) {
        FeedDetailActivity activity = this.activity;
        FeedDetailPresenter presenter = activity.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        // Requests page presenter.page + 1 with a page size of 10; for example, page 3 asks for
        // page 4. This method does not advance presenter.page.
        CoroutineUtilsKt.bindToLifecycle(ApiManager.INSTANCE.surfApi().getFeedGoods(presenter.feed.getId(), presenter.page + 1, 10)
                .subscribeOn(WorkerSchedulers.IO).observeOn(AndroidSchedulers.mainThread()), activity)
                .subscribe(new GoodsPageObserver(activity));
    }
}
