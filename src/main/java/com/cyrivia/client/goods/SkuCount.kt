/*
 * Pairs a sku id with a count, filled by Gson from sku_id and count. It travels through a Parcel
 * as a Long followed by an Int.
 */
package com.cyrivia.client.goods

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * spu对应sku数量
 */
@Keep
class SkuCount() : Parcelable{
    @SerializedName("sku_id")
    var skuId:Long = 0
    @SerializedName("count")
    var count = 0
    /**
     * The Long-then-Int order must match the reads in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(skuId)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkuCount> {
        override fun createFromParcel(parcel: Parcel): SkuCount {
            return SkuCount(parcel)
        }

        override fun newArray(size: Int): Array<SkuCount?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        skuId = parcel.readLong()
        count = parcel.readInt()
    }
}
