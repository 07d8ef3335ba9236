/*
 * RxJava consumer that takes the account profile response.
 */
package app.result

import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.NAccountProfile
import io.reactivex.rxjava3.functions.Consumer

/**
 * Takes a fresh account info response: a profile in it replaces the stored one, and profile
 * listeners (the Mine page) redraw.
 */
class ResultAction : Consumer<NAccountProfile?> {

    override fun accept(response: NAccountProfile?) {
        // A null response, or one without data, leaves the stored profile as it is.
        response?.data?.let { AccountManager.updateProfile(it) }
    }
}
