package app.order.view

import com.cyrivia.client.order.serviceOrder.ServiceOrderDetailsActivity

/**
 * Uploads the signature: a SignatureHandler (kind 2) emits the signed bitmap, another (kind 3)
 * uploads it and posts it to the order.
 */
class OrderLoadAction(private val activity: ServiceOrderDetailsActivity) : () -> Unit {

    override fun invoke() {
        io.reactivex.rxjava3.core.Observable.create(SignatureHandler(activity, 2))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SignatureHandler(activity, 3), functions.RxFunctions.ON_ERROR_MISSING, functions.RxFunctions.EMPTY_ACTION)
    }
}
