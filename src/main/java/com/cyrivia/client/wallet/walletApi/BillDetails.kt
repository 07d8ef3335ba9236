/*
 * Gson model of one bill as the server returns it, with each field mapped by @SerializedName.
 * @Keep stops shrinking from removing or renaming the class, which the reflection-based mapping
 * needs. Fields missing from the answer keep their initial values.
 */
package com.cyrivia.client.wallet.walletApi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One bill: amounts in cents, times in epoch seconds. */
@Keep
class BillDetails {
    @SerializedName("title")
    var title: String = ""

    @SerializedName("icon")
    var icon: String = ""

    @SerializedName("action")
    var action: String = ""

    @SerializedName("money")
    var money: Int = 0

    @SerializedName("balance")
    var balance: Int = 0

    @SerializedName("status")
    var status: String = ""

    @SerializedName("pay_way")
    var pay_way: String = ""

    @SerializedName("create_time")
    var create_time: Long = 0

    @SerializedName("trans_id")
    var trans_id: String = ""

    @SerializedName("transaction_id")
    var transaction_id: String = ""

    @SerializedName("desc")
    var desc: String = ""

    /**
     * An answer without is_success counts as successful, because the default is true.
     */
    @SerializedName("is_success")
    var is_success: Boolean = true

    @SerializedName("is_lock")
    var isLock: Int = 0

    @SerializedName("unlock_time")
    var unlockTime: Long = 0
}
