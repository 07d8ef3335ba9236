/*
 * Holds one sku's data (price, original price, stock, purchase limit and status), filled by Gson
 * through the @SerializedName keys. It is passed between Android components as a Parcelable:
 * writeToParcel and the Parcel constructor share one field order, and CREATOR rebuilds instances.
 */
package com.cyrivia.client.goods

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class Sku() : Parcelable{
    /**
     *skuid
     */
    @SerializedName("id")
    var id: Long = 0
    /**
     * 售价
     */
    @SerializedName("price")
    var price: Int = 0
    /**
     * 原价（画横线的价格）
     */
    @SerializedName("original_price")
    var originalPrice: Int = 0
    /**
     * 商品名称
     */
    @SerializedName("name")
    var name: String = ""
    /**
     * 库存
     */
    @SerializedName("stock")
    var stock: Int = 0

    @SerializedName("img")
    var imageUrl: String = ""
    /**
     * 限购总数
     */
    @SerializedName("limit_number")
    var limitNumber: Int = 0
    /**
     * 商品是否已删除，1=已删除，0=正常
     */
    @SerializedName("is_delete")
    var isDeleted: Int = 0
    /**
     * 是否完全匹配
     */
    @SerializedName("is_fit")
    var isFit: Boolean = false
    /**
     * Each value is written in the exact order the Parcel constructor reads it, and changing one
     * side alone shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(price)
        parcel.writeInt(originalPrice)
        parcel.writeString(name)
        parcel.writeInt(stock)
        parcel.writeString(imageUrl)
        parcel.writeInt(isDeleted)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Sku> {
        override fun createFromParcel(parcel: Parcel): Sku {
            return Sku(parcel)
        }

        override fun newArray(size: Int): Array<Sku?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each !! throws if the Parcel held a null string at that position.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        price = parcel.readInt()
        originalPrice = parcel.readInt()
        name = parcel.readString()!!
        stock = parcel.readInt()
        imageUrl = parcel.readString()!!
        isDeleted = parcel.readInt()

    }
}
