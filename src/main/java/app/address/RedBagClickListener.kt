/*
 * Claims a shop red bag when its view is tapped. The request runs on an IO thread and its result
 * arrives on the main thread. The subscription ends with the cart screen's lifecycle, and
 * RedBagObserver gets the bag, its view and the activity to update.
 */
package app.address

import android.view.View
import app.cart.RedBagObserver
import app.network.ApiManager
import app.widget.RedBagView
import com.cyrivia.client.cart.CartActivity
import com.cyrivia.client.redbag.RedBag
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle

/**
 * A shop red bag in the cart header: a tap receives it, and RedBagObserver redraws the view as
 * held. A bag already held or gone is not asked for again.
 */
class RedBagClickListener(
    val redBag: RedBag,
    val activity: CartActivity,
    val redBagView: RedBagView
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Returns before any request when the bag is already held or can no longer be received, so
        // a tap in either state sends nothing.
        if (redBag.isHave || !redBag.canReceive) {
            return
        }
        // Only the bag's id is sent.
        ApiManager.redBagApi.receive(redBag.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(activity)
            .subscribe(RedBagObserver(redBag, redBagView, activity))
    }
}
