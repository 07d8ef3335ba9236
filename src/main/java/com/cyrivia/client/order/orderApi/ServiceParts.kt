/*
 * Describes one part used in a service order, with its price, installation cost, planned and real
 * quantities, and display metadata. Gson binds it from JSON, and Android components pass it to
 * each other as a parcel. CREATOR.createFromParcel rebuilds an instance by reading eleven values
 * in the order writeToParcel emits them, so the two lists must always change together.
 */
package com.cyrivia.client.order.orderApi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept from shrinking so Gson's SerializedName binding still matches these names; missing keys
 * default to empty or zero, except is_pick, which defaults to 1.
 */
@Keep
data class ServiceParts(
    @SerializedName("id") val id: String = "",   //配件表id
    @SerializedName("sku_id") val sku_id: String = "",   //配件sku id
    @SerializedName("price") val price: Int = 0,   //配件价格
    @SerializedName("installation_cost") val installation_cost: Int = 0,   //安装费
    @SerializedName("plan_number") val plan_number: Int = 0,   //计划使用数量
    @SerializedName("real_number") val real_number: Int = 0,   //使用数量
    @SerializedName("type") val type: String = "",   //配件类型
    @SerializedName("name") val name: String = "",   //配件名称
    @SerializedName("img") val img: String = "",   //配件主图
    @SerializedName("create_time") val create_time: Long = 0L,   //配件添加时间
    @SerializedName("is_pick") val is_pick: Int = 1
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServiceParts> {
            // Reads two strings, four ints, three strings, a long and an int, matching
            // writeToParcel field by field.
            override fun createFromParcel(parcel: Parcel): ServiceParts =
                ServiceParts(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt()
                )

            override fun newArray(size: Int): Array<ServiceParts?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(sku_id)
        out.writeInt(price)
        out.writeInt(installation_cost)
        out.writeInt(plan_number)
        out.writeInt(real_number)
        out.writeString(type)
        out.writeString(name)
        out.writeString(img)
        out.writeLong(create_time)
        // is_pick is written last, so it must also be read last; any new field has to sit at the
        // same position in both methods.
        out.writeInt(is_pick)
    }
}
