/*
 * Click handler that finishes the bill details activity it was built with, whichever view was
 * clicked.
 */
package app.recharge

import android.view.View
import com.cyrivia.client.wallet.recharge.BillDetailsActivity

/**
 * The bill details screen's back button (kind 1); any kind closes the screen.
 */
class BackClickListener(private val activity: BillDetailsActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
