/*
 * Callback given the refresh layout along with its previous and new refresh states.
 */
package callback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface TripleListener {
    void onTriple(RefreshLayout layout, RefreshState oldParams, RefreshState newParams);
}
