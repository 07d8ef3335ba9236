package callback;

import refresh.RefreshLayout;

import refreshstate.CallbackParams;

/**
 * Receives the layout together with both the old and new callback parameters.
 */
public interface TripleListener {
    void onTriple(RefreshLayout layout, CallbackParams oldParams, CallbackParams newParams);
}
