/*
 * Holds one group-buy goods record. Gson fills it from the JSON keys named in the annotations, and
 * Android passes it between components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so the two must be changed together. That order is:
 * the scalar fields, then business, goods and oldSku, then the specs and group lists each preceded
 * by its count, then totalNumber. CREATOR is how Android's unparceling reaches that constructor.
 */
package com.cyrivia.client.main

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import account.ParcelListUtil

import com.cyrivia.client.goods.ShopInfo
import com.cyrivia.client.goods.Spec

import com.google.gson.annotations.SerializedName

/**
 * Keeps the class and its members from being removed or renamed by shrinking, so Gson reflection
 * and the CREATOR lookup still find them.
 */
@Keep
data class GroupGoods(
        @SerializedName("id")
        var id: Long = 0,
        @SerializedName("business_id")
        var businessId: Long = 0,
        @SerializedName("goods_id")
        var goodsId: Long = 0,
        @SerializedName("sku_id")
        var skuId: Long = 0,
        @SerializedName("name")
        var name: String = "",
        @SerializedName("price")
        var price: Int = 0,
        @SerializedName("stock")
        var stock: Int = 0,
        @SerializedName("img")
        var img: String = "",
        @SerializedName("is_delete")
        var isDelete: Int = 0,
        @SerializedName("create_time")
        var createTime: Int = 0,
        @SerializedName("group_buy_id")
        var groupBuyId: Long = 0,
        @SerializedName("fixed_stock")
        var fixedStock: Int = 0,
        @SerializedName("tag")
        var tag: String = "",
        @SerializedName("group_size")
        var groupSize: Int = 0,
        @SerializedName("group_size_limit")
        var groupSizeLimit: Int = 0,
        @SerializedName("remark")
        var remark: String = "",
        @SerializedName("details_url")
        var detailsUrl: String = "",
        @SerializedName("shop_url")
        var shopUrl: String = "",
        @SerializedName("is_running")
        var isRunning: String = "",
        @SerializedName("sort")
        var sort: Int = 0,
        @SerializedName("share_title")
        var shareTitle: String = "",
        @SerializedName("share_desc")
        var shareDesc: String = "",
        @SerializedName("share_img")
        var shareImg: String = "",
        @SerializedName("business")
        var business: ShopInfo = ShopInfo(),
        @SerializedName("goods")
        var goods: Goods = Goods(),
        @SerializedName("oldsku")
        var oldSku: OldSku = OldSku(),
        @SerializedName("specs")
        var specs: MutableList<Spec> = ArrayList(),
        @SerializedName("group")
        var group: MutableList<Group> = ArrayList(),
        @SerializedName("total_number")
        var totalNumber: Int = 0,
) : Parcelable {
        // Rebuilds an instance by reading values in the same sequence writeToParcel wrote them.
        // The defaults of the primary constructor play no part here. Each readString()!! and the
        // business readParcelable()!! throw NullPointerException if the parcel holds null at that
        // position.
        constructor(p: Parcel) : this(
                p.readLong(),
                p.readLong(),
                p.readLong(),
                p.readLong(),
                p.readString()!!,
                p.readInt(),
                p.readInt(),
                p.readString()!!,
                p.readInt(),
                p.readInt(),
                p.readLong(),
                p.readInt(),
                p.readString()!!,
                p.readInt(),
                p.readInt(),
                p.readString()!!,
                p.readString()!!,
                p.readString()!!,
                p.readString()!!,
                p.readInt(),
                p.readString()!!,
                p.readString()!!,
                p.readString()!!,
                p.readParcelable(GroupGoods::class.java.classLoader)!!,
                Goods.CREATOR.createFromParcel(p),
                OldSku.CREATOR.createFromParcel(p),
                p.readInt().let { c ->
                        val target = ArrayList<Spec?>(c)
                        var i = 0
                        while (i != c) {
                                // readParcelable first reads the class name that writeParcelable
                                // stored, then the object. GroupGoods's class loader is used to
                                // resolve that class.
                                target.add(p.readParcelable(GroupGoods::class.java.classLoader))
                                ++i
                        }
                        // Because of type erasure this cast is not checked at runtime, so the list
                        // is only retyped.
                        @Suppress("UNCHECKED_CAST")
                        target as MutableList<Spec>
                },
                p.readInt().let { c ->
                        val target = ArrayList<Group>(c)
                        // c is the count written by writeToParcel; for example, with c = 3 the
                        // loop runs until the helper has returned index 3.
                        var i = 0
                        // the helper reads one item into the list and returns the next index
                        while (i != c) {
                                i = ParcelListUtil.readIntoList(Group.CREATOR, p, target, i, 1)
                        }
                        target
                },
                p.readInt()
        )
        // goods, oldSku and each group item are written by calling their own writeToParcel, with
        // no class name. The reader therefore calls the matching CREATOR.createFromParcel
        // directly. business and each spec go through writeParcelable, which does store the class
        // name, and the reader matches that with readParcelable.
        override fun writeToParcel(p: Parcel, flags: Int) = p.run {
                writeLong(id)
                writeLong(businessId)
                writeLong(goodsId)
                writeLong(skuId)
                writeString(name)
                writeInt(price)
                writeInt(stock)
                writeString(img)
                writeInt(isDelete)
                writeInt(createTime)
                writeLong(groupBuyId)
                writeInt(fixedStock)
                writeString(tag)
                writeInt(groupSize)
                writeInt(groupSizeLimit)
                writeString(remark)
                writeString(detailsUrl)
                writeString(shopUrl)
                writeString(isRunning)
                writeInt(sort)
                writeString(shareTitle)
                writeString(shareDesc)
                writeString(shareImg)
                writeParcelable(business, flags)
                goods.writeToParcel(p, flags)
                oldSku.writeToParcel(p,flags)
                // The size is written before the items so the reader knows how many to read; two
                // specs give the int 2 followed by two parcelables.
                specs.let { l ->
                        writeInt(l.size)
                        l.forEach {
                                writeParcelable(it, flags)
                        }
                }
                group.let { l ->
                        writeInt(l.size)
                        l.forEach {
                                it.writeToParcel(p, flags)
                        }
                }
                // Written last, matching the final readInt in the Parcel constructor.
                writeInt(totalNumber)
        }
        // Returns 0 because this object writes no special contents such as file descriptors.
        override fun describeContents() = 0

        companion object {
                /**
                 * Exposes CREATOR as a static field, which is where Android looks for it when
                 * unparceling this class.
                 */
                @JvmField
                val CREATOR = object : Parcelable.Creator<GroupGoods> {
                        override fun createFromParcel(p: Parcel) = GroupGoods(p)
                        // Returns an array of the requested size with every slot null.
                        override fun newArray(size: Int) = arrayOfNulls<GroupGoods>(size)
                }
        }
}
