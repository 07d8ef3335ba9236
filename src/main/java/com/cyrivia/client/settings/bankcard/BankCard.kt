/*
 * Holds one bank card's model code, bank code, bank name and id, which Gson fills from the JSON
 * keys in the annotations, and passes it between Android components as a Parcelable. The parcel
 * constructor reads the four strings in the same order writeToParcel writes them, so changing
 * either order without the other swaps the fields.
 */
package com.cyrivia.client.settings.bankcard

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class BankCard() : Parcelable {
    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    @SerializedName("bank_code_model")
    var bank_code_model = ""

    @SerializedName("bank_code")
    var bank_code = ""

    @SerializedName("bank_name")
    var bank_name = ""

    @SerializedName("id")
    var id = ""

    constructor(parcel: Parcel) : this() {
        // The !! throws on a null string, but writeToParcel only writes these non-null fields,
        // which start as empty strings.
        bank_code_model = parcel.readString()!!
        bank_code = parcel.readString()!!
        bank_name = parcel.readString()!!
        id = parcel.readString()!!
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeString(bank_code_model)
        parcel?.writeString(bank_code)
        parcel?.writeString(bank_name)
        parcel?.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BankCard> {
        override fun createFromParcel(parcel: Parcel): BankCard {
            return BankCard(parcel)
        }

        override fun newArray(size: Int): Array<BankCard?> {
            return arrayOfNulls(size)
        }
    }
}
