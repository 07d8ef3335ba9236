/*
 * Handles clicks for a WebActivity's controls, chosen by kind. Kind 0 acts as back, kind 1 opens
 * CartActivity, and any other kind asks the loaded page for share data through its queryShare
 * handler.
 */
package web;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyrivia.client.cart.CartActivity;
import com.cyrivia.client.jsbridge.ExWebView;
import com.cyrivia.client.web.WebActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WebClickListener implements View.OnClickListener {

    public final int kind;
    public final WebActivity activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                WebActivity activity = this.activity;
                int resultCode = WebActivity.defaultCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Delegates to the activity's own back handling rather than finishing it directly.
                activity.onBackPressed();
                return;
            }
            case 1: {
                Activity activity = this.activity;
                int resultCode = WebActivity.defaultCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Starts the cart with no extras; this activity is not finished and stays
                // underneath.
                activity.startActivity(new Intent(activity, CartActivity.class));
                return;
            }
            default: {
                WebActivity activity = this.activity;
                int resultCode = WebActivity.defaultCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The WebView must exist by the time this control is clicked, or the null check
                // throws.
                ExWebView webView = activity.webView;
                Intrinsics.checkNotNull(webView);
                // The page's "queryShare" handler is called with a 200 ms timeout, and its reply
                // goes to ShareQueryCallback.
                webView.callHandler("queryShare", null, new ShareQueryCallback(activity), 200L);
            }
        }
    }

    public WebClickListener(WebActivity activityView, int kind) {
        this.kind = kind;
        this.activity = activityView;
    }
}
