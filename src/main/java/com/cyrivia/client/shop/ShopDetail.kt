/*
 * Holds one shop's details as Gson parses them from JSON under the @SerializedName keys, and lets
 * the same object travel between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor form a pair: the constructor must read the same fields, in the same order and with
 * the same types, as were written. CREATOR links that constructor to the framework, and the RedBag
 * entries travel inside the same parcel as Parcelables of their own.
 */
package com.cyrivia.client.shop

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.cyrivia.client.redbag.RedBag

/**
 * Keeps the class and field names from being stripped or renamed by code shrinking, so that Gson's
 * reflection still finds them.
 */
@Keep
class ShopDetail() : Parcelable {

    @SerializedName("shop_name")
    var name: String = ""

    // 电话
    @SerializedName("mobile")
    var mobile: String = ""

    @SerializedName("address")
    var address: String = ""

    @SerializedName("dist")
    var distance: String = ""

    // 图片
    @SerializedName("img")
    var image: String = ""

    // 公告
    @SerializedName("notice")
    var notice: String = ""

    @SerializedName("am")
    var am = ""

    @SerializedName("pm")
    var pm = ""

    @SerializedName("banner_imgs")
    var banners: List<String> = mutableListOf()

    @SerializedName("level")
    var level: String = ""

    @SerializedName("shop_type")
    var shopType: Int = 1

    @SerializedName("service_car_model")
    var tags: MutableList<String> = mutableListOf()

    @SerializedName("service")
    var services: MutableList<String> = mutableListOf()

    @SerializedName("redbag_list")
    var redBags: MutableList<RedBag> = mutableListOf()

    @SerializedName("create_time")
    var createTime: Long = 0L

    @SerializedName("status")
    var status = 0

    @SerializedName("lat")
    var latitude: Double = 0.0

    @SerializedName("lng")
    var longitude: Double = 0.0

    @SerializedName("star")
    var star:Float = 0f

    @SerializedName("sale_count")
    var saleCount: Int = 0

    /**
     * Reads values back in the order writeToParcel wrote them, which is not declaration order:
     * createTime sits between image and notice, and status follows pm. Any change to one side
     * needs the same change on the other, or every later value is read from the wrong position.
     * Each !! throws if a null string is read at that position.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()!!
        mobile = parcel.readString()!!
        address = parcel.readString()!!
        distance = parcel.readString()!!
        image = parcel.readString()!!
        createTime = parcel.readLong()
        notice = parcel.readString()!!
        am = parcel.readString()!!
        pm = parcel.readString()!!
        status = parcel.readInt()
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
        level = parcel.readString()!!
        star = parcel.readFloat()
        saleCount = parcel.readInt()
        shopType = parcel.readInt()
        // Both string lists are filled into the lists made by the field initializers, which exist
        // because this constructor delegates to this() first.
        parcel.readStringList(tags)
        parcel.readStringList(services)
        redBags = parcel.readParcelableList(redBags, RedBag::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(mobile)
        parcel.writeString(address)
        parcel.writeString(distance)
        parcel.writeString(image)
        parcel.writeLong(createTime)
        parcel.writeString(notice)
        parcel.writeString(am)
        parcel.writeString(pm)
        parcel.writeInt(status)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(level)
        parcel.writeFloat(star)
        parcel.writeInt(saleCount)
        parcel.writeInt(shopType)
        parcel.writeStringList(tags)
        parcel.writeStringList(services)
        // Flags 0 is passed on to each RedBag's own writeToParcel.
        parcel.writeParcelableList(redBags, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShopDetail> {
            override fun createFromParcel(parcel: Parcel): ShopDetail {
                return ShopDetail(parcel)
            }

            override fun newArray(size: Int): Array<ShopDetail?> {
                return arrayOfNulls<ShopDetail>(size)
            }
        }
    }
}
