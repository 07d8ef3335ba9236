package callback;

import refresh.RefreshLayout;

/**
 * Single-method callback taking a refresh layout and returning nothing.
 */
public interface Consumer {
    void onItem(RefreshLayout layout);
}
