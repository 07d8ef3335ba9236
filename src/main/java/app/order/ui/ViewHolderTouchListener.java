/*
 * Forwards touches from a child view to the item view of a list row, for five view holder types
 * across the order and service order screens. Each constructor fixes kind to the holder's type so
 * onTouch can cast the holder back. Every branch clicks the touched view on release and passes the
 * event to the row's itemView, returning that view's consumed flag. Touching the child therefore
 * also drives the row's own touch handling, such as its pressed state and click.
 */
package app.order.ui;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivia.client.order.MyOrderActivity;
import com.cyrivia.client.order.serviceOrder.MyServiceOrderActivity;
import com.cyrivia.client.order.serviceOrder.MyServiceOrderListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ViewHolderTouchListener implements View.OnTouchListener {
    // Which view holder type is held; each forwards the touch to its item view.
    public final int kind;
    /**
     * Typed as Object so one field can hold any of the five holder types; kind decides which cast
     * onTouch applies.
     */
    public final Object holder;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 0:
                {
                    // The cast always matches, because kind is final and set only by the
                    // constructor that stored this holder type.
                    RecyclerView.ViewHolder holder = (MyOrderActivity.OrderViewHolder) this.holder;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    // On release, the touched view gets a click first, which also covers the
                    // accessibility click contract of onTouch.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) view.performClick();
                    // The return value tells the framework whether the event was consumed. When it
                    // is true, the rest of the same gesture keeps coming to this listener.
                    return holder.itemView.onTouchEvent(event);
                }
            case 1:
                {
                    RecyclerView.ViewHolder holder = (MyServiceOrderActivity.ServiceOrderViewHolder) this.holder;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) view.performClick();
                    return holder.itemView.onTouchEvent(event);
                }
            case 2:
                {
                    RecyclerView.ViewHolder holder = (MyServiceOrderActivity.ServiceOrderItemViewHolder) this.holder;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) view.performClick();
                    return holder.itemView.onTouchEvent(event);
                }
            case 3:
                {
                    RecyclerView.ViewHolder holder = (MyServiceOrderListActivity.ServiceOrderListViewHolder) this.holder;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) view.performClick();
                    return holder.itemView.onTouchEvent(event);
                }
            default:
                {
                    RecyclerView.ViewHolder holder = (MyServiceOrderListActivity.ServiceOrderListItemViewHolder) this.holder;
                    Intrinsics.checkNotNullParameter(holder, "this$0");
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) view.performClick();
                    return holder.itemView.onTouchEvent(event);
                }
        }
    }

    public ViewHolderTouchListener(MyOrderActivity.OrderViewHolder holder) {
        kind = 0;
        this.holder = holder;
    }

    public ViewHolderTouchListener(MyServiceOrderActivity.ServiceOrderViewHolder holder) {
        kind = 1;
        this.holder = holder;
    }

    public ViewHolderTouchListener(MyServiceOrderActivity.ServiceOrderItemViewHolder holder) {
        kind = 2;
        this.holder = holder;
    }

    public ViewHolderTouchListener(MyServiceOrderListActivity.ServiceOrderListViewHolder holder) {
        kind = 3;
        this.holder = holder;
    }

    public ViewHolderTouchListener(MyServiceOrderListActivity.ServiceOrderListItemViewHolder holder) {
        kind = 4;
        this.holder = holder;
    }
}
