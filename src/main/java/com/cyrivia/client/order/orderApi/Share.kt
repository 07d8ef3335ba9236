/*
 * A Gson model of share content (title, description, URL and image), stored in a parcel as four
 * strings in declaration order.
 */
package com.cyrivia.client.order.orderApi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Share(
    @field:SerializedName("share_title")
    val shareTitle: String = "",
    @field:SerializedName("share_desc")
    val shareDesc: String = "",
    @field:SerializedName("share_url")
    val shareUrl: String = "",
    @field:SerializedName("share_img")
    val shareImg: String = ""
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order must match the argument order of the constructor call in the creator.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shareTitle)
        dest.writeString(shareDesc)
        dest.writeString(shareUrl)
        dest.writeString(shareImg)
    }

    /**
     * The four reads run left to right, filling shareTitle through shareImg; !! throws if the
     * parcel holds fewer or null strings.
     */
    private class ShareCreator : Parcelable.Creator<Share> {
        override fun createFromParcel(parcel: Parcel): Share =
            Share(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<Share?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposed as a static field, so Android's Parcelable lookup can find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Share> = ShareCreator()
    }
}
