/*
 * Models a service payment result, mapped by Gson from snake_case JSON keys and passed between
 * Android components as a Parcel. The Parcel constructor reads the eleven fields in exactly the
 * order writeToParcel writes them: two ints, two strings, a long, then six strings. CREATOR is a
 * PayResultCreator that simply delegates to that constructor.
 */
package com.cyrivia.client.order.orderApi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 服务支付结果
 */
@Keep
data class PayResult(
    @SerializedName("is_pay")
    val is_pay: Int = 0,

    @SerializedName("total_price")
    val total_price: Int = 0,

    @SerializedName("id")
    val id: String = "",

    @SerializedName("trans_id")
    val trans_id: String = "",

    @SerializedName("pay_time")
    val pay_time: Long = 0,

    @SerializedName("pay_way")
    val pay_way: String = "",

    @SerializedName("goods")
    val goods: String = "",

    @SerializedName("transaction_id")
    val transaction_id: String = "",

    @SerializedName("type")
    val type: String = "",

    @SerializedName("status")
    val status: String = "",

    @SerializedName("bill_id")
    val bill_id: String = "",
) : Parcelable {
    /**
     * Each readString()!! throws a NullPointerException if the parcel holds a null string at that
     * slot; data written by writeToParcel from these non-null fields reads back whole.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Write order must stay identical to the read order in the Parcel constructor, or fields shift
     * into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(is_pay)
        parcel.writeInt(total_price)
        parcel.writeString(id)
        parcel.writeString(trans_id)
        parcel.writeLong(pay_time)
        parcel.writeString(pay_way)
        parcel.writeString(goods)
        parcel.writeString(transaction_id)
        parcel.writeString(type)
        parcel.writeString(status)
        parcel.writeString(bill_id)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = PayResultCreator()
    }

    class PayResultCreator : Parcelable.Creator<PayResult> {
        override fun createFromParcel(parcel: Parcel): PayResult = PayResult(parcel)
        override fun newArray(size: Int): Array<PayResult?> = arrayOfNulls(size)
    }
}
