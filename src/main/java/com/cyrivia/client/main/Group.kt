/*
 * A group-buy team with an id, a deadline, starter and joiner lists and a member limit, parceled
 * by hand. Each Ext list is written as a count followed by each entry's fields inline, and CREATOR
 * reads the count back to know how many Ext records to rebuild.
 */
package com.cyrivia.client.main

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Group(
    /**
     * 拼团Id
     */
    @SerializedName("id")
    var id: Long = 0,

    /**
     * 拼团截止时间
     */
    @SerializedName("deadline")
    var deadline: Long = 0,

    /**
     * 开团的人
     */
    @SerializedName("ext")
    var ext: List<Ext> = ArrayList(),

    /**
     * 参与拼团的人
     */
    @SerializedName("join_ext")
    var joinExt: List<Ext> = ArrayList(),

    /**
     * 达成拼团需要的人数
     */
    @SerializedName("limit")
    var limit: Int = 0

) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(deadline)
        // For example, two starters write the int 2 and then four strings: the nickname and avatar
        // of each.
        out.writeInt(ext.size)
        ext.forEach {
            // Each entry is written inline with no class header, so the reader calls Ext.CREATOR
            // directly rather than a generic read.
            it.writeToParcel(out, flags)
        }
        out.writeInt(joinExt.size)
        joinExt.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(limit)
    }

    companion object CREATOR : Parcelable.Creator<Group> {
        override fun createFromParcel(parcel: Parcel): Group {
            val id = parcel.readLong()
            val deadline = parcel.readLong()
            val extSize = parcel.readInt()
            val ext = ArrayList<Ext>(extSize)
            var currentSize = 0
            // The loop runs exactly extSize times; a negative count makes the ArrayList
            // constructor above throw first.
            while (currentSize != extSize) {
                ext.add(Ext.CREATOR.createFromParcel(parcel))
                currentSize++
            }
            val joinExtSize = parcel.readInt()
            val joinExt = ArrayList<Ext>(joinExtSize)
            currentSize = 0
            while (currentSize != joinExtSize) {
                joinExt.add(Ext.CREATOR.createFromParcel(parcel))
                currentSize++
            }
            val limit = parcel.readInt()
            return Group(id, deadline, ext, joinExt, limit)
        }

        override fun newArray(size: Int): Array<Group?> = arrayOfNulls(size)

    }
}
