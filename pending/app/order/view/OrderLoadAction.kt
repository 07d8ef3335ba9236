package app.order.view

import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity

/**
 * Starts the order fetch chain, building an OrderFetchFunction for activity with 2 and then
 * another with 3.
 */
class OrderLoadAction(private val activity: ServiceOrderDetailsActivity) : () -> Unit {

    override fun invoke() {
        id.c_2(OrderFetchFunction(activity, 2))
                .k(io.reactivex.rxjava3.schedulers.Schedulers.b)
                .h(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.a())
                .i(OrderFetchFunction(activity, 3), ed.a_2.d, ed.a_2.b)
    }
}
