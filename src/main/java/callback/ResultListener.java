/*
 * Single-method callback that receives the refresh layout when a result arrives.
 */
package callback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface ResultListener {
    void onResult(RefreshLayout layout);
}
