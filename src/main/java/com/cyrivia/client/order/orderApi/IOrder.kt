/*
 * Holds one order as parsed from JSON by Gson through the SerializedName keys, and lets it travel
 * between Android components as a Parcelable. writeToParcel flattens the fields into a Parcel in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in exactly
 * that order, so both sides must be changed together.
 */
package com.cyrivia.client.order.orderApi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cyrivia.client.goods.ShopInfo
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class, whose fields Gson fills by
 * reflection.
 */
@Keep
data class IOrder(
    @SerializedName("business") val business: ShopInfo = ShopInfo(),
    @SerializedName("receive_business") var receive_business: ReceiveBusiness,
    @SerializedName("business_id") val business_id: String = "",
    @SerializedName("create_time") val create_time: Int = 0,
    @SerializedName("goods") val goods: List<Good> = emptyList(),
    @SerializedName("goods_total_fee") val goods_total_fee: Int = 0,
    @SerializedName("id") val id: String = "",
    @SerializedName("count") val count: Int = 0,
    @SerializedName("installation_cost_total") val installation_cost_total: Int = 0,
    @SerializedName("is_appraise") val is_appraise: Int = 0,
    @SerializedName("is_invoice") val is_invoice: Int = 0,
    @SerializedName("is_invoice_ok") val is_invoice_ok: Int = 0,
    @SerializedName("is_pay") val is_pay: Int = 0,
    @SerializedName("pay_way") val payWay: String = "",
    @SerializedName("redbag_fee") val redbag_fee: Int = 0,
    @SerializedName("status") val status: String = "",
    @SerializedName("total_price") val total_price: Int = 0,
    @SerializedName("trans_id") val trans_id: String = "",
    @SerializedName("type") var type: String = "",
    @SerializedName("group_buy_countdown") var groupBuyCountdown:Long=0,
    var groupBuyAccumulativeTime:Long=0
) : Parcelable {
    /**
     * Rebuilds an order by reading values in the same order writeToParcel wrote them, and any null
     * string or null business makes the !! throw. The goods list is read as a count followed by
     * that many Good records.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ShopInfo::class.java.classLoader)!!,
        ReceiveBusiness.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt().let { size ->
            ArrayList<Good>(size).apply { repeat(size) { add(Good.CREATOR.createFromParcel(parcel)) } }
        },
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(business, flags)
        // This is written inline without a class header, so the reader must call
        // ReceiveBusiness.CREATOR directly rather than readParcelable. The business field above
        // uses writeParcelable and is read back with readParcelable.
        receive_business.writeToParcel(out, flags)
        out.writeString(business_id)
        out.writeInt(create_time)
        // The size goes first so the reader knows how many Good records follow: two goods write 2
        // and then two records, and an empty list writes only 0.
        out.writeInt(goods.size)
        goods.forEach { it.writeToParcel(out, flags) }
        out.writeInt(goods_total_fee)
        out.writeString(id)
        out.writeInt(count)
        out.writeInt(installation_cost_total)
        out.writeInt(is_appraise)
        out.writeInt(is_invoice)
        out.writeInt(is_invoice_ok)
        out.writeInt(is_pay)
        out.writeString(payWay)
        out.writeInt(redbag_fee)
        out.writeString(status)
        out.writeInt(total_price)
        out.writeString(trans_id)
        out.writeString(type)
        out.writeLong(groupBuyCountdown)
        out.writeLong(groupBuyAccumulativeTime)

    }

    /**
     * Zero means no file descriptors are carried.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IOrder> {
        override fun createFromParcel(parcel: Parcel): IOrder {
            return IOrder(parcel)
        }

        override fun newArray(size: Int): Array<IOrder?> {
            return arrayOfNulls(size)
        }
    }
}
