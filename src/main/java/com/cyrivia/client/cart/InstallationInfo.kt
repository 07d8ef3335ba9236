/*
 * Carries the name and mobile number given as the installation contact. Gson reads them from the
 * name and mobile keys, and the class is passed between components as a Parcelable whose
 * constructor reads the two strings in the order writeToParcel writes them.
 */
package com.cyrivia.client.cart

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class InstallationInfo() : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstallationInfo> = InstallationInfoCreator()
    }

    //安装联系人
    @SerializedName("name")
    var name: String = ""
    @SerializedName("mobile")
    var mobile: String = ""

    /**
     * Both reads use !!, so a null string in the parcel throws here rather than reaching the
     * non-null fields.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()!!
        mobile = parcel.readString()!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(mobile)
    }

    override fun describeContents(): Int {
        return 0
    }

    class InstallationInfoCreator : Parcelable.Creator<InstallationInfo> {
        override fun createFromParcel(parcel: Parcel): InstallationInfo {
            return InstallationInfo(parcel)
        }

        override fun newArray(size: Int): Array<InstallationInfo?> {
            return arrayOfNulls(size)
        }
    }

}
