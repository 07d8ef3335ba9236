/*
 * Reacts to RxJava emissions for the my-orders screen. Kinds 0 to 2 share one body: each takes a
 * Boolean change signal and, when it is true, resets the activity's page number to 1 and reloads
 * the orders. Any other kind takes a Long tick and walks the adapter's order list. For every order
 * with a positive group-buy countdown it adds one to the accumulated time and redraws just that
 * row. The activity's adapter must be assigned before a tick arrives.
 */
package app.order.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivia.client.order.MyOrderActivity;
import com.cyrivia.client.order.orderApi.IOrder;

import kotlin.collections.CollectionsKt;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class MyOrderUpdateConsumer implements Consumer {
    // 0..2 reload the first page on a true signal, otherwise advance group-buy timers each tick.
    public final int kind;
    public final MyOrderActivity activity;

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                {
                    MyOrderActivity activity = this.activity;
                    Boolean changed = (Boolean) obj;
                    int initialPage = MyOrderActivity.INITIAL_PAGE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullExpressionValue(changed, "it");
                    if (changed) {
                        // pageNum is set before loadOrders is called, so that call finds it at 1.
                        // A false signal leaves both the page number and the list untouched.
                        activity.pageNum = 1;
                        activity.loadOrders();
                    }
                    return;
                }
            case 1:
                {
                    MyOrderActivity activity = this.activity;
                    Boolean changed = (Boolean) obj;
                    int initialPage = MyOrderActivity.INITIAL_PAGE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullExpressionValue(changed, "it");
                    if (changed) {
                        activity.pageNum = 1;
                        activity.loadOrders();
                    }
                    return;
                }
            case 2:
                {
                    MyOrderActivity activity = this.activity;
                    Boolean changed = (Boolean) obj;
                    int initialPage = MyOrderActivity.INITIAL_PAGE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullExpressionValue(changed, "it");
                    if (changed) {
                        activity.pageNum = 1;
                        activity.loadOrders();
                    }
                    return;
                }
            default:
                {
                    MyOrderActivity activity = this.activity;
                    Long tick = (Long) obj;
                    int initialPage = MyOrderActivity.INITIAL_PAGE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // If the adapter was never assigned, this path raises
                    // UninitializedPropertyAccessException naming adapter instead of a bare
                    // NullPointerException.
                    MyOrderActivity.OrderListAdapter orderListAdapter = activity.adapter;
                    if (orderListAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    Iterable orders = orderListAdapter.orders;
                    // index follows the list position so the matching row can be redrawn. The
                    // overflow check below fires only if the counter wraps negative past
                    // Integer.MAX_VALUE items.
                    int index = 0;
                    for (Object item : orders) {
                        int nextIndex = index + 1;
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        IOrder order = (IOrder) item;
                        // Only orders with a countdown above zero advance. For example, an order
                        // with countdown 30 and accumulated time 4 moves to 5 on this tick, while
                        // an order at countdown 0 is neither changed nor redrawn.
                        if (order.getGroupBuyCountdown() > 0L) {
                            order.setGroupBuyAccumulativeTime(order.getGroupBuyAccumulativeTime() + 1L);
                            RecyclerView.Adapter adapter = activity.adapter;
                            if (adapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            // A non-null payload lets the adapter's payload-aware bind update this
                            // one row partially instead of rebinding it fully.
                            adapter.notifyItemChanged(index, "payload");
                        }
                        index = nextIndex;
                    }
                    return;
                }
        }
    }

    public MyOrderUpdateConsumer(MyOrderActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
