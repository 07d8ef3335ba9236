/*
 * A nickname and avatar pair that Gson fills from JSON and that passes through a Parcel as two
 * strings, written and read in the same order.
 */
package com.cyrivia.client.main

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Ext(
    /**
     * 用户昵称
     */
    @SerializedName("nickname")
    var nickname: String = "",

    /**
     * 头像地址
     */
    @SerializedName("avatar")
    var avatar: String = ""

) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(nickname)
        out.writeString(avatar)
    }

    companion object CREATOR : Parcelable.Creator<Ext> {
        /**
         * Reads in write order; !! throws if either string comes back null.
         */
        override fun createFromParcel(parcel: Parcel) = Ext(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<Ext?> = arrayOfNulls(size)

    }
}
