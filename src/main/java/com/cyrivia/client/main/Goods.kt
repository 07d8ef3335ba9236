/*
 * Group-buy goods details that Gson parses and that travel through a Parcel. writeToParcel writes
 * the nine fields in constructor order, and CREATOR reads them back by position, so both lists
 * must change together.
 */
package com.cyrivia.client.main

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Goods(
    /**
     * 团购活动的商品名称
     */
    @SerializedName("goods_name")
    var goodsName: String = "",

    /**
     * 商品子标题
     */
    @SerializedName("goods_subtitle")
    var goodsSubtitle: String = "",

    /**
     * 安装费（RMB）
     */
    @SerializedName("installation_cost")
    var installationCost: Int = 0,

    /**
     * 阶梯数
     */
    @SerializedName("step_number")
    var stepNumber: Int = 0,

    /**
     * 最小起购量
     */
    @SerializedName("minimum_quantity")
    var minimumQuantity: Int = 0,

    /**
     * 分享时，分享图片
     */
    @SerializedName("share_img")
    var shareImg: String = "",

    /**
     * 分享时，分享标题
     */
    @SerializedName("share_title")
    var shareTitle: String = "",

    /**
     * 分享时，分享描述
     */
    @SerializedName("share_desc")
    var shareDesc: String = "",

    /**
     * 视频介绍
     */
    @SerializedName("content")
    var content: String = ""

) : Parcelable {
    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    /**
     * This order is the wire format: strings and ints interleave, so swapping any two lines shifts
     * every later read in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(goodsName)
        out.writeString(goodsSubtitle)
        out.writeInt(installationCost)
        out.writeInt(stepNumber)
        out.writeInt(minimumQuantity)
        out.writeString(shareImg)
        out.writeString(shareTitle)
        out.writeString(shareDesc)
        out.writeString(content)
    }

    companion object CREATOR : Parcelable.Creator<Goods> {
        /**
         * The arguments are positional and match writeToParcel: two strings, then three ints
         * (installation cost, step number, minimum quantity), then four strings. Any null string
         * read makes !! throw.
         */
        override fun createFromParcel(parcel: Parcel) = Goods(
            parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readInt(),
            parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!, parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Goods?> = arrayOfNulls(size)

    }
}
