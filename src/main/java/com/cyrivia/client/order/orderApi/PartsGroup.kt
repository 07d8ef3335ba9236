/*
 * Holds four lists of ServiceParts, mapped by Gson from the JSON keys normal, normal_add, base and
 * base_add, and carries them across an Android Parcel. writeToParcel writes the lists in the fixed
 * order normal, normalAdd, base, baseAdd, and PartsGroupCreator reads them back in that same
 * order, so the two sides must always change together. Each item is written by its own
 * writeToParcel and rebuilt through ServiceParts.CREATOR.
 */
package com.cyrivia.client.order.orderApi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PartsGroup(
    @SerializedName("normal")
    val normal: MutableList<ServiceParts> = mutableListOf(),

    @SerializedName("normal_add")
    val normalAdd: MutableList<ServiceParts> = mutableListOf(),

    @SerializedName("base")
    val base: MutableList<ServiceParts> = mutableListOf(),

    @SerializedName("base_add")
    val baseAdd: MutableList<ServiceParts> = mutableListOf(),
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartsGroup> = PartsGroupCreator()

        private class PartsGroupCreator : Parcelable.Creator<PartsGroup> {
            override fun createFromParcel(parcel: Parcel): PartsGroup {
                // each list is written as its size followed by its items
                val normalSize = parcel.readInt()
                // The size just read sets the initial capacity; a size of 0 skips the loop and
                // yields an empty list.
                val normal = ArrayList<ServiceParts>(normalSize)
                for (index in 0 until normalSize) normal.add(ServiceParts.CREATOR.createFromParcel(parcel))
                val normalAddSize = parcel.readInt()
                val normalAdd = ArrayList<ServiceParts>(normalAddSize)
                for (index in 0 until normalAddSize) normalAdd.add(ServiceParts.CREATOR.createFromParcel(parcel))
                val baseSize = parcel.readInt()
                val base = ArrayList<ServiceParts>(baseSize)
                for (index in 0 until baseSize) base.add(ServiceParts.CREATOR.createFromParcel(parcel))
                val baseAddSize = parcel.readInt()
                val baseAdd = ArrayList<ServiceParts>(baseAddSize)
                for (index in 0 until baseAddSize) baseAdd.add(ServiceParts.CREATOR.createFromParcel(parcel))
                // Arguments follow the constructor order, which matches the read order above.
                return PartsGroup(normal, normalAdd, base, baseAdd)
            }

            override fun newArray(size: Int): Array<PartsGroup?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    /**
     * An empty list contributes only its size 0, since the isNotEmpty check skips the item loop,
     * and the reader then reads no items for it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(normal.size)
        if (normal.isNotEmpty()) normal.forEach {
            it.writeToParcel(out, flags)
        }

        out.writeInt(normalAdd.size)
        if (normalAdd.isNotEmpty()) normalAdd.forEach {
            it.writeToParcel(out, flags)
        }

        out.writeInt(base.size)
        if (base.isNotEmpty()) base.forEach {
            it.writeToParcel(out, flags)
        }

        out.writeInt(baseAdd.size)
        if (baseAdd.isNotEmpty()) baseAdd.forEach {
            it.writeToParcel(out, flags)
        }
    }
}
