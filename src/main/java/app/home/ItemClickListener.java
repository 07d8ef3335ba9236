/*
 * One click listener shared by four owners: each constructor stores its owner and fixes kind to 0,
 * 1, 2 or 3, and onClick casts target back according to kind. Clicks open order details or service
 * order details for an adapter's list item, emit a start-play event from a feed holder, or write a
 * number into the recharge screen's input.
 */
package app.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.listener3.FeedViewHolder;
import com.cyrivia.client.order.orderDetails.OrderDetailsActivity;
import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity;
import com.cyrivia.client.wallet.recharge.RechargeActivity;

public final class ItemClickListener implements View.OnClickListener{
    
    public final int kind;
    /**
     * Held as Object; only the constructor that set kind makes the matching cast in onClick valid.
     */
    public final Object target;
    /**
     * A list index for kinds 0 to 2, but for kind 3 the value itself is written as text.
     */
    public final int position;

    public ItemClickListener(InstantOrderPagerAdapter owner, int position) {
        this.kind = 0;
        target = owner;
        this.position = position;
    }

    public ItemClickListener(ServiceBannerPagerAdapter owner, int position) {
        this.kind = 1;
        target = owner;
        this.position = position;
    }

    public ItemClickListener(FeedViewHolder owner, int position) {
        this.kind = 2;
        target = owner;
        this.position = position;
    }

    public ItemClickListener(RechargeActivity owner, int position) {
        this.kind = 3;
        target = owner;
        this.position = position;
    }
    
    @Override
    public void onClick(View it) {
        switch (kind) {
            case 0: {
                InstantOrderPagerAdapter owner = (InstantOrderPagerAdapter) target;
                Intent intent = new Intent(owner.context, OrderDetailsActivity.class);
                // Passes the clicked order's transaction id under the trans_id key; position must
                // be a valid index into orders.
                intent.putExtra("trans_id", owner.orders.get(position).getTransId());
                owner.context.startActivity(intent);
            }
                break;
            case 1: {
                ServiceBannerPagerAdapter owner = (ServiceBannerPagerAdapter) target;
                Intent intent = new Intent(owner.context, ServiceOrderDetailsActivity.class);
                // Same pattern as kind 0, but the banner's id goes under the id key to the service
                // order screen.
                intent.putExtra("id", owner.banners.get(position).getId());
                owner.context.startActivity(intent);
            }
                break;
            case 2:
                FeedViewHolder owner = (FeedViewHolder) target;
                owner.getStartPlayEvent().emit(position);
                break;
            case 3:
                // Example: position 50 writes "50" and moves the cursor to index 2, the end of the
                // text.
                RechargeActivity owner1 = (RechargeActivity) target;
                ((EditText) owner1.getBinding().d).setText(String.valueOf(position));
                ((EditText) owner1.getBinding().d).setSelection(String.valueOf(position).length());
                break;
        }
    }
}
