/*
 * Holds one nullable red packet response in a process-wide singleton.
 */
package app.wallet

import com.cyrivia.client.wallet.walletApi.NRedPicket

object RedPacketHolder {

    var redPicket: NRedPicket? = null
}
