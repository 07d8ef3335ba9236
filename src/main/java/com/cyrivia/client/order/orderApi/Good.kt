/*
 * Describes one goods line of an order, with ids, names, image, quantity, prices and a detail
 * link, mapped from JSON by Gson and sent across components as a Parcelable. The parcel layout is
 * five strings, three ints and then two strings. createFromParcel rebuilds the object by reading
 * in that same sequence, relying on left-to-right argument evaluation.
 */
package com.cyrivia.client.order.orderApi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Good(
        @SerializedName("goods_id")
        val goods_id: String = "",
        @SerializedName("goods_name")
        val goods_name: String = "",
        @SerializedName("goods_sku_img")
        val goods_sku_img: String = "",
        @SerializedName("goods_sku_name")
        val goods_sku_name: String = "",
        @SerializedName("id")
        val id: String = "",
        @SerializedName("number")
        val number: Int = 0,
        @SerializedName("original_price")
        val original_price: Int = 0,
        @SerializedName("price")
        val price: Int = 0,
        @SerializedName("user_order_id")
        val user_order_id: String = "",
        @SerializedName("details_url")
        var detailUrl: String = ""
) : Parcelable {
    /**
     * This sequence is the parcel format; reordering or adding a field here requires the same
     * change in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(goods_id)
        out.writeString(goods_name)
        out.writeString(goods_sku_img)
        out.writeString(goods_sku_name)
        out.writeString(id)
        out.writeInt(number)
        out.writeInt(original_price)
        out.writeInt(price)
        out.writeString(user_order_id)
        out.writeString(detailUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Good> {
        override fun createFromParcel(parcel: Parcel): Good {
            // Each !! throws a NullPointerException if the matching string slot was written as
            // null, for example when a field holds null after JSON parsing.
            return Good(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString()!!,
                    parcel.readString()!!)
        }

        /**
         * Allocates a typed array whose slots all start as null.
         */
        override fun newArray(size: Int): Array<Good?> {
            return arrayOfNulls(size)
        }
    }
}
