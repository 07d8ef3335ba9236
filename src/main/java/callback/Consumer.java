package callback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Single-method callback taking a refresh layout and returning nothing.
 */
public interface Consumer extends OnLoadMoreListener {
    void onItem(RefreshLayout layout);

    /** Load-more requests of a refresh layout arrive in onItem. */
    @Override
    default void onLoadMore(RefreshLayout layout) {
        onItem(layout);
    }
}
