/*
 * Models cart data tied to a shop as Gson reads it: shop details, red bags, fee totals and a list
 * of Item entries, each holding a count, a Sku and a Goods. Cart and Item also travel between
 * Android components as Parcelables. Each Parcel constructor reads fields in exactly the order its
 * writeToParcel writes them. The CREATOR objects route unparcelling back to those constructors.
 */
package com.cyrivia.client.cart

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cyrivia.client.goods.Goods
import com.cyrivia.client.goods.Sku
import com.cyrivia.client.redbag.RedBag
import com.google.gson.annotations.SerializedName

@Keep
class Cart() : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Cart> = CartCreator()
    }

    @SerializedName("shop_name")
    var shopName: String = ""

    @SerializedName("address")
    var address: String = ""

    @SerializedName("dist")
    var distance: String = ""

    @SerializedName("dist_time")
    var distanceTime: String = ""

    /**
     * Defaults to 1; because Gson builds Cart through its no-arg constructor, a payload without
     * is_auth leaves it at 1.
     */
    @SerializedName("is_auth")
    var isAuthorized: Int = 1

    @SerializedName("redbag")
    var redBag: List<RedBag> = mutableListOf()

    @SerializedName("goods")
    var goods: List<Item> = mutableListOf()

    @SerializedName("shop_url")
    var shopUrl = ""

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("lat")
    var latitude = 0.0

    @SerializedName("lng")
    var longitude = 0.0

    @SerializedName("status")
    var status = 0

    @SerializedName("is_close")
    var isClosed = 0

    @SerializedName("goods_total_fee")
    var goodsTotalFee: Int = 0
    @SerializedName("installation_cost_total")
    var installationTotalFee: Int = 0
    /**
     * Reads in wire order, not declaration order: id, shop text, coordinates, distances, the five
     * ints, both lists, then shopUrl. Any change here needs the same change in writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        // !! throws if a null string was written; writeToParcel writes these strings from non-null
        // fields.
        shopName = parcel.readString()!!
        address = parcel.readString()!!
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
        distance = parcel.readString()!!
        distanceTime = parcel.readString()!!
        status = parcel.readInt()
        isClosed = parcel.readInt()
        isAuthorized = parcel.readInt()
        goodsTotalFee = parcel.readInt()
        installationTotalFee = parcel.readInt()
        // readParcelableList reads into the empty list the field initializer just created and
        // returns it.
        this.redBag = parcel.readParcelableList(this.redBag, RedBag::class.java.classLoader)
        this.goods = parcel.readParcelableList(this.goods, Item::class.java.classLoader)
        this.shopUrl = parcel.readString()!!
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(shopName)
        dest.writeString(address)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeString(distance)
        dest.writeString(distanceTime)
        dest.writeInt(status)
        dest.writeInt(isClosed)
        dest.writeInt(isAuthorized)
        dest.writeInt(goodsTotalFee)
        dest.writeInt(installationTotalFee)
        // Flags 0 are passed for the nested elements, whatever flags this method was given.
        dest.writeParcelableList(redBag, 0)
        dest.writeParcelableList(goods, 0)
        dest.writeString(shopUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Keep
    class Item() : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Item> = ItemCreator()
        }

        @SerializedName("id")
        var id = 0L

        @SerializedName("number")
        var count = 0

        @SerializedName("sku")
        var sku: Sku? = null

        @SerializedName("goods")
        var goods: Goods? = null

        @SerializedName("end_time")
        var endTime: Long = 0L

        //添加时间
        @SerializedName("create_time")
        var addTime: Long = 0L

        /** Chosen for deletion in the cart's expired card; not sent or parcelled. */
        @Transient
        var isSelected: Boolean = false

        /**
         * Same order as Item.writeToParcel: id, count, sku, goods, endTime, addTime.
         */
        constructor(parcel: Parcel) : this() {
            id = parcel.readLong()
            count = parcel.readInt()
            sku = parcel.readParcelable(Sku::class.java.classLoader)
            goods = parcel.readParcelable(Goods::class.java.classLoader)
            endTime = parcel.readLong()
            addTime = parcel.readLong()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeInt(count)
            // sku and goods may be null; writeParcelable records the null and readParcelable then
            // returns null.
            parcel.writeParcelable(sku, 0)
            parcel.writeParcelable(goods, 0)
            parcel.writeLong(endTime)
            parcel.writeLong(addTime)
        }

        override fun describeContents(): Int {
            return 0
        }

        class ItemCreator : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item {
                return Item(parcel)
            }

            /**
             * Returns slots that are all null; the framework fills them with unparcelled items.
             */
            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }
    }

    class CartCreator : Parcelable.Creator<Cart> {
        override fun createFromParcel(parcel: Parcel): Cart {
            return Cart(parcel)
        }

        override fun newArray(size: Int): Array<Cart?> {
            return arrayOfNulls(size)
        }
    }
}
