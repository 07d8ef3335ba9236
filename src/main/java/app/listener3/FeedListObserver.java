/*
 * Keeps the feed list fragment in step with outside events. onChanged shows a cart count on the
 * fragment's cart button and ignores the action code. accept uses the action code: 1 starts
 * playback at a position, 2 replaces the stored feeds that match an updated feed, and any other
 * code adds one to the comment count of the first matching feed. Matches are found by comparing
 * feed ids in the adapter's feeds list, and each changed row is redrawn with notifyItemChanged.
 */
package app.listener3;

import android.view.View;

import androidx.lifecycle.Observer;

import io.reactivex.rxjava3.functions.Consumer;
import com.cyrivia.client.R;
import com.cyrivia.client.surf.Feed;
import com.cyrivia.client.widget.CountedImageView;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class FeedListObserver implements Observer, Consumer {
    public final int action;
    public final FeedListFragment fragment;

    public FeedListObserver(FeedListFragment surfFragment, int action) {
        this.action = action;
        this.fragment = surfFragment;
    }

    @Override
    public void onChanged(Object obj) {
        FeedListFragment fragment = this.fragment;
        Integer count = (Integer) obj;
        View view = fragment.getView();
        // The cart button is looked up in the fragment's current view each time a count arrives.
        CountedImageView cartButton = (CountedImageView) (view == null ? null : view.findViewById(R.id.cart_btn_container));
        cartButton.setCount(count);
    }

    @Override
    public void accept(Object obj) {
        int action = this.action;
        int i = 0;
        switch (action) {
            case 1: {
                FeedListFragment fragment = this.fragment;
                Integer count = (Integer) obj;
                // Passes the emitted Integer straight to startPlay.
                fragment.startPlay(count);
                return;
            }
            case 2: {
                // replace every listed feed that has the updated feed's id
                FeedListFragment fragment = this.fragment;
                Feed feed = (Feed) obj;
                FeedListFragment.FeedAdapter adapter = fragment.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                for (Object item : adapter.feeds) {
                    int next = i + 1;
                    // The index is checked for int overflow before it is used, as the Kotlin
                    // indexed loop requires.
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    if (((Feed) item).getId() == feed.getId()) {
                        FeedListFragment.FeedAdapter adapter1 = fragment.adapter;
                        if (adapter1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // Every match is replaced and redrawn; for example, ids [4, 7, 7] with an
                        // update for id 7 replace positions 1 and 2.
                        adapter1.feeds.set(i, feed);
                        FeedListFragment.FeedAdapter adapter2 = fragment.adapter;
                        if (adapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter2.notifyItemChanged(i);
                    }
                    i = next;
                }
                return;
            }
            default: {
                // a comment was added: bump the comment count of the first matching feed
                FeedListFragment fragment = this.fragment;
                Feed feed = (Feed) obj;
                FeedListFragment.FeedAdapter adapter = fragment.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                Iterator<Feed> iterator = adapter.feeds.iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        // Reaching the end without a match sets the index to -1, so no feed is
                        // changed.
                        index = -1;
                        break;
                    }
                    if (iterator.next().getId() == feed.getId()) {
                        break;
                    }
                    index++;
                }
                if (index != -1) {
                    FeedListFragment.FeedAdapter adapter1 = fragment.adapter;
                    if (adapter1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    Feed target = adapter1.feeds.get(index);
                    // Only the first match changes; with ids [4, 7, 7] and id 7, only position 1
                    // gains one comment. The stored Feed object is changed in place rather than
                    // replaced.
                    target.setCommentCount(target.getCommentCount() + 1L);
                    FeedListFragment.FeedAdapter adapter2 = fragment.adapter;
                    if (adapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    adapter2.notifyItemChanged(index);
                }
                return;
            }
        }
    }
}
