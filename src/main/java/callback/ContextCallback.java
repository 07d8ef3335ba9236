/*
 * Callback that receives an Android context together with the refresh layout.
 */
package callback;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface ContextCallback {
    void onContext(Context context, RefreshLayout layout);
}
