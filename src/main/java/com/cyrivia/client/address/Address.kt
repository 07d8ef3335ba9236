/*
 * Holds one delivery address as mutable fields that Gson fills from the JSON keys named in
 * @SerializedName, and that passes between Android components as a Parcelable. @Keep stops code
 * shrinking from removing or renaming the class, which reflection-based Gson needs. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them. The CREATOR
 * companion rebuilds instances from a parcel and also holds a comparator for ordering address
 * lists.
 */
package com.cyrivia.client.address

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Comparator

@Keep
class Address() : Parcelable {
  @SerializedName("province")
  var province: String = ""

  @SerializedName("city")
  var city: String = ""

  @SerializedName("area")
  var area: String = ""

  /**
   * The JSON key is "address" but the property is snippet, so renaming the property is safe while
   * the key must stay.
   */
  @SerializedName("address")
  var snippet: String = ""

  @SerializedName("title")
  var title: String = ""

  @SerializedName("detail")
  var detail: String = ""

  @SerializedName("username")
  var username: String = ""

  @SerializedName("mobile")
  var mobile: String = ""

  @SerializedName("id")
  var id: Int = 0

  @SerializedName("uid")
  var uid: Long = 0

  @SerializedName("sex")
  var gender: Int = 0

  @SerializedName("create_time")
  var createTime: Long = 0

  /**
   * Raw flag from the server; isDefault treats only 1 as default, so 0 or 2 both count as not
   * default.
   */
  @SerializedName("is_default")
  var is_default: Int = 0

  @SerializedName("lng")
  var longitude: Double = 0.0

  @SerializedName("lat")
  var latitude: Double = 0.0

  val isDefault: Boolean
    get() {
      return is_default == 1
    }

  /**
   * Reads must mirror writeToParcel field for field; each readString()!! throws if the parcel
   * holds null at that position.
   */
  constructor(parcel: Parcel) : this() {
    id = parcel.readInt()
    uid = parcel.readLong()
    province = parcel.readString()!!
    city = parcel.readString()!!
    area = parcel.readString()!!
    snippet = parcel.readString()!!
    title = parcel.readString()!!
    detail = parcel.readString()!!
    username = parcel.readString()!!
    mobile = parcel.readString()!!
    gender = parcel.readInt()
    createTime = parcel.readLong()
    is_default = parcel.readInt()
    longitude = parcel.readDouble()
    latitude = parcel.readDouble()
  }

  /**
   * A new field has to be added here and read at the same position in the parcel constructor, or
   * every later read shifts.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(id)
    parcel.writeLong(uid)
    parcel.writeString(province)
    parcel.writeString(city)
    parcel.writeString(area)
    parcel.writeString(snippet)
    parcel.writeString(title)
    parcel.writeString(detail)
    parcel.writeString(username)
    parcel.writeString(mobile)
    parcel.writeInt(gender)
    parcel.writeLong(createTime)
    parcel.writeInt(is_default)
    parcel.writeDouble(longitude)
    parcel.writeDouble(latitude)
  }

  /**
   * 0 because no file descriptors are written into the parcel.
   */
  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Address> {
    override fun createFromParcel(parcel: Parcel): Address {
      return Address(parcel)
    }

    override fun newArray(size: Int): Array<Address?> {
      // Slots start as null and are filled by the framework, as Parcelable.Creator expects.
      return arrayOfNulls(size)
    }

    // Default address first, then newest first
    @JvmField
    val DEFAULT_SORTER: Comparator<Address> = Comparator { first, second ->
      if (first.isDefault && !second.isDefault) {
        -1
      } else if (second.isDefault && !first.isDefault) {
        // Timestamps are compared as Long without truncation, and two default addresses fall
        // through to ordering by time.
        1
      } else {
        // Reached when both or neither are default; for createTime 100 versus 200 this returns 1,
        // so the 200 entry sorts first.
        second.createTime.compareTo(first.createTime)
      }
    }
  }
}
