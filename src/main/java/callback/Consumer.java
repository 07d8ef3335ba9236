package callback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Single-method callback taking a refresh layout and returning nothing.
 */
public interface Consumer {
    void onItem(RefreshLayout layout);
}
