/*
 * Carries a store id, the chosen goods ids, an optional install shop with its installation info
 * and an install flag between screens as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, namely long, count, long array, two nullable
 * parcelables and boolean, or every later field reads the wrong bytes.
 */
package com.cyrivia.client.order

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.parcel.readBooleanCompat
import app.parcel.writeBooleanCompat

import com.cyrivia.client.cart.InstallationInfo
import com.cyrivia.client.shop.model.Shop

//商家id、商品Id列表及安装信息
@Keep
class OrderBean() : Parcelable{

    var shopId = 0L
    var goodIds : MutableList<Long> = mutableListOf()
    var installShop : Shop? = null
    var installationInfo: InstallationInfo? = null
    var isInstall = false

    constructor(parcel: Parcel) : this() {
        shopId = parcel.readLong()
        val size = parcel.readInt()
        val longs = LongArray(size)
        // The buffer must have the written count: writeLongArray also stores its own length, and
        // readLongArray rejects a buffer of another size, so three ids need LongArray(3).
        parcel.readLongArray(longs)
        goodIds = longs.toMutableList()
        installShop = parcel.readParcelable(Shop::class.java.classLoader)
        installationInfo = parcel.readParcelable(InstallationInfo::class.java.classLoader)
        isInstall = parcel.readBooleanCompat()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(shopId)
            writeInt(goodIds.size)
            writeLongArray(goodIds.toLongArray())
            writeParcelable(installShop, flags)
            writeParcelable(installationInfo, flags)
            writeBooleanCompat(isInstall)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderBean> {
        override fun createFromParcel(parcel: Parcel): OrderBean {
            return OrderBean(parcel)
        }

        override fun newArray(size: Int): Array<OrderBean?> {
            return arrayOfNulls(size)
        }
    }
}
