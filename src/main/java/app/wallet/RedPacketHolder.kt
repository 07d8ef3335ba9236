package app.wallet

import com.cyrivia.client.wallet.walletApi.NRedPicket

object RedPacketHolder {

    internal var redPicket: NRedPicket? = null
}
