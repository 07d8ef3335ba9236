/*
 * Holds a RedBag's JSON-mapped fields, which Gson fills by their serialized names, and carries
 * them between Android components as a Parcelable. The parcel constructor must read fields in the
 * same order writeToParcel writes them: id, name, faceValue, threshold, endTime, remark,
 * canReceive, isHave. Reordering one side without the other scrambles the values. Equality and
 * hashing depend on id alone.
 */
package com.cyrivia.client.redbag

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import androidx.core.os.ParcelCompat

/**
 * 红包
 */
@Keep
class RedBag() : Parcelable {

    /**
     * 红包名称
     */
    @SerializedName("name")
    var name: String = ""

    /**
     * 备注
     */
    @SerializedName("remark")
    var remark:String = ""

    /**
     * 是否可以领取
     */
    @SerializedName("can_receive")
    var canReceive = true

    /**
     * 红包id
     */
    @SerializedName("id")
    var id = 0L

    /**
     * 该红包面值
     */
    @SerializedName("face_value")
    var faceValue = 0L

    /**
     * 该红包使用门槛
     */
    @SerializedName("usage_threshold")
    var threshold = 0L

    /**
     * 到期时间
     */
    @SerializedName("end_time")
    var endTime = 0L

    /**
     * 是否已有
     */
    @SerializedName("is_has")
    var isHave = false

    /**
     * name and remark are read with !!, so a null string in either slot throws
     * NullPointerException. writeToParcel never writes null there, because both fields are
     * non-null Strings.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString()!!
        faceValue = parcel.readLong()
        threshold = parcel.readLong()
        endTime = parcel.readLong()
        remark = parcel.readString()!!
        canReceive = ParcelCompat.readBoolean(parcel)
        isHave = ParcelCompat.readBoolean(parcel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeLong(faceValue)
        parcel.writeLong(threshold)
        parcel.writeLong(endTime)
        parcel.writeString(remark)
        ParcelCompat.writeBoolean(parcel, canReceive)
        ParcelCompat.writeBoolean(parcel, isHave)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        // Two RedBags with the same id are equal even if every other field differs. This affects
        // contains, distinct and set membership.
        val that = other as? RedBag ?: return false
        return id == that.id
    }

    override fun hashCode(): Int {
        // Folds the 64-bit id into an Int the way Long.hashCode does, by XOR-ing the high half
        // into the low half. For example, 0x1_0000_0001 becomes 0x1_0000_0000, which toInt makes
        // 0.
        return (id xor (id ushr 32)).toInt()
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<RedBag> {
        override fun createFromParcel(parcel: Parcel): RedBag {
            return RedBag(parcel)
        }

        override fun newArray(size: Int): Array<RedBag?> {
            return arrayOfNulls(size)
        }
    }

}
