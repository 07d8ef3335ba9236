/*
 * Holds one shop's data, filled in by Gson from the JSON keys named in each @SerializedName, and
 * lets Android pass it between components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the same thirteen fields in the same order. The framework rebuilds an
 * instance from a Parcel through CREATOR.
 */
package com.cyrivia.client.goods

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 店铺信息
 */
@Keep
class ShopInfo() : Parcelable{
      /**
     * 店铺id
     */
    @SerializedName("id")
    var id: Long = 0
    /**
     * 店铺名称
     */
    @SerializedName("shop_name")
    var name = ""
    /**
     * 纬度
     */
    @SerializedName("lat")
    var latitude = 0.0
    /**
     * 经度
     */
    @SerializedName("lng")
    var longitude = 0.0
    /**
     * 商铺评分
     */
    @SerializedName("star")
    var star = 0f
    /**
     * 地址
     */
    @SerializedName("address")
    var address = ""
    /**
     * 打烊状态：1=打烊中，0=正常
     */
    @SerializedName("is_close")
    var isClose = 0
    /**
     * 营业状态：1=打开，0=关闭
     */
    @SerializedName("status")
    var status = 0
    /**
     * 到店自取-距离
     */
    @SerializedName("dist")
    var distance = ""
    /**
     * 到店自取-距离时间
     */
    @SerializedName("dist_time")
    var distanceTime = ""
    /**
     * 跳转地址
     */
    @SerializedName("shop_url")
    var shopUrl = ""
    /**
     * 门店图片
     */
    @SerializedName("img")
    var img = ""
    /**
     * 门店电话
     */
    @SerializedName("mobile")
    var mobile = ""
    /**
     * A Parcel is a flat stream with no field names, so this write order must match the read order
     * in the Parcel constructor exactly. A new field has to go at the same position in both
     * places, or every later field is read into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeFloat(star)
        parcel.writeString(address)
        parcel.writeInt(isClose)
        parcel.writeInt(status)
        parcel.writeString(distance)
        parcel.writeString(distanceTime)
        parcel.writeString(shopUrl)
        parcel.writeString(img)
        parcel.writeString(mobile)

    }

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The framework finds this object by the name CREATOR. newArray only sizes an array of nulls
     * for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<ShopInfo> {
        override fun createFromParcel(parcel: Parcel): ShopInfo {
            return ShopInfo(parcel)
        }

        override fun newArray(size: Int): Array<ShopInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads values back in the order writeToParcel wrote them. Each !! makes a null string read
     * from the Parcel throw a NullPointerException instead of being stored in a non-null property.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString()!!
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
        star = parcel.readFloat()
        address = parcel.readString()!!
        isClose = parcel.readInt()
        status = parcel.readInt()
        distance = parcel.readString()!!
        distanceTime = parcel.readString()!!
        shopUrl = parcel.readString()!!
        img = parcel.readString()!!
        mobile = parcel.readString()!!
    }
}
