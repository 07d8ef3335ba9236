/*
 * Holds group-buying parameters, namely share settings, a list of extension entries and the group
 * size, for Gson parsing and Parcelable transfer. Share and each Ext are written by their own
 * writeToParcel and read back through their CREATORs. Those nested layouts must therefore stay in
 * step with this class's order: share, ext count, ext items, group_size.
 */
package com.cyrivia.client.order.orderApi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.cyrivia.client.main.Ext

/**
 * 拼团参数
 */
@Keep
data class Group(
        /**
         * 分享参数
         */
        @SerializedName("share")
        val share:Share=Share(),
        /**
         * 扩展参数
         */
        @SerializedName("ext")
        val ext:List<Ext> = ArrayList(),
        /**
         *
         * 拼团人数
         */
        @SerializedName("group_size")
        val group_size:Int = 0
) : Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
                share.writeToParcel(out,flags)
                // The count prefix tells createFromParcel how many Ext records follow; two items
                // write 2 and then two Ext blocks.
                out.writeInt(ext.size)
                for (item in ext) {
                        item.writeToParcel(out, flags)
                }
                out.writeInt(group_size)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<Group> {
                override fun createFromParcel(parcel: Parcel): Group {
                        // No null marker is written, so a share block is always expected first.
                        val share = Share.CREATOR.createFromParcel(parcel)
                        val size = parcel.readInt()
                        // Capacity comes from the prefix; with a count of 0 the loop is skipped
                        // and the list stays empty.
                        val list = ArrayList<Ext>(size)
                        for (i in 0 until size) {
                                list.add(Ext.CREATOR.createFromParcel(parcel))
                        }
                        // group_size is read last, after all Ext records, matching where
                        // writeToParcel put it.
                        val group_size = parcel.readInt()
                        return Group(share,list,group_size)
                }

                override fun newArray(size: Int): Array<Group?> {
                        return arrayOfNulls(size)
                }
        }

}
