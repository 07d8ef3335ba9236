/*
 * Holds one log entry's creation time, icon, remark and super title as read-only strings, which
 * Gson fills from the snake_case keys. The entry can be passed between Android components as a
 * Parcelable.
 */
package com.cyrivia.client.order.orderApi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Log(
    @SerializedName("create_time")
    val create_time: String = "",
    @SerializedName("icon")
    val icon: String = "",
    @SerializedName("remark")
    val remark: String = "",
    @SerializedName("super_title")
    val super_title: String = "",
): Parcelable {
    override fun describeContents() = 0

    /**
     * The four strings go out in declaration order, and LogCreator reads them back in that same
     * order, so reordering either side silently swaps field values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(create_time)
        out.writeString(icon)
        out.writeString(remark)
        out.writeString(super_title)
    }

    companion object {
        @Suppress("UNUSED")
        private class LogCreator : Parcelable.Creator<Log> {
            /**
             * Each read uses !!, so a null string slot in the parcel throws here.
             */
            override fun createFromParcel(source: Parcel) = Log(
                create_time = source.readString()!!,
                icon = source.readString()!!,
                remark = source.readString()!!,
                super_title = source.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<Log>(size)
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Log> = LogCreator()
    }
}
