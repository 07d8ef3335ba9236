/*
 * Handles the two buttons of a FeedDetailActivity: one action code closes the screen and any other
 * opens the cart.
 */
package app.listener3;

import android.content.Intent;
import android.view.View;

import com.cyrivia.client.cart.CartActivity;
import com.cyrivia.client.surf.FeedDetailActivity;

public final class FeedDetailClickListener implements View.OnClickListener {
    public final int action;
    public final FeedDetailActivity activity;

    public FeedDetailClickListener(FeedDetailActivity feedDetailActivity, int action) {
        this.action = action;
        this.activity = feedDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        // 0: back button, otherwise: cart button
        switch (this.action) {
            case 0:
                this.activity.finish();
                return;
            default:
                // Any action other than 0 opens CartActivity from the detail screen.
                this.activity.startActivity(new Intent(this.activity, CartActivity.class));
                return;
        }
    }
}
