/*
 * Handles clicks on one feed row. Action 0 opens a share dialog whose platform choices go to
 * SharePlatformConsumer. Any other action opens FeedDetailActivity with the feed as an extra.
 */
package app.listener3;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyrivia.client.share.SharePlatform;
import com.cyrivia.client.surf.Feed;
import com.cyrivia.client.surf.FeedDetailActivity;
import app.event.ObserverList;
import functions.RxFunctions;
import share.ShareDialog;
import sharing.SharePlatformConsumer;
import viewlifecycle.AutoDisposeHelper;

public final class FeedItemClickListener implements View.OnClickListener {
    public final int action;
    public final FeedViewHolder holder;
    public final Feed feed;

    public FeedItemClickListener(FeedViewHolder feedViewHolder, Feed feed, int action) {
        this.action = action;
        this.holder = feedViewHolder;
        this.feed = feed;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                FeedViewHolder holder = this.holder;
                Feed feed = this.feed;
                Context context = holder.itemView.getContext();
                ShareDialog dialog = new ShareDialog(context);
                ObserverList<SharePlatform> platformClicks = dialog.platformClicks;
                View itemView = holder.itemView;
                // The platform-click stream is subscribed before the dialog is shown and is bound
                // to the item view, so the subscription follows that view's lifecycle. Errors go
                // to ON_ERROR_MISSING and completion to EMPTY_ACTION.
                AutoDisposeHelper.bindToView(platformClicks, itemView)
                        .subscribe(new SharePlatformConsumer(dialog, holder, feed), RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION);
                dialog.show();
                return;
            }
            default: {
                FeedViewHolder holder = this.holder;
                Feed feed = this.feed;
                Context context = holder.itemView.getContext();
                Context itemContext = holder.itemView.getContext();
                // The whole Feed is passed under "feed", so FeedDetailActivity reads it from that
                // extra key.
                Intent intent = new Intent(itemContext, FeedDetailActivity.class);
                intent.putExtra("feed", feed);
                context.startActivity(intent);
                return;
            }
        }
    }
}
