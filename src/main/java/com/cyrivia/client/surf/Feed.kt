/*
 * Holds one post as decoded by Gson from its JSON keys, and lets it travel between Android
 * components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so a field added to one must be added at the same place in the other.
 * Gson uses only the annotations, and the parcel code uses only the field order.
 */
package com.cyrivia.client.surf

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import androidx.core.os.ParcelCompat

@Keep
class Feed() : Parcelable {

  @SerializedName("nickname") var nickname: String = ""
  @SerializedName("avatar") var avatar: String = ""
  /**
   * The JSON key "message" fills title, so the property name and the wire name differ here.
   */
  @SerializedName("message") var title: String = ""
  @SerializedName("url") var url: String = ""
  @SerializedName("cover") var coverUrl: String = ""
  @SerializedName("share_img") var shareImage: String = ""
  @SerializedName("share_url") var shareUrl: String = ""
  @SerializedName("share_title") var shareTitle: String = ""
  @SerializedName("share_desc") var shareDesc: String = ""

  /**
   * Written to a parcel as an explicit count followed by a long array, and rebuilt from both on
   * read.
   */
  @SerializedName("goods_id") var goodsId: MutableList<Long> = mutableListOf()

  @SerializedName("id") var id: Long = 0
  @SerializedName("uid") var uid: Long = 0

  @SerializedName("create_time") var createTime: Long = 0

  /** 赞 */
  @SerializedName("like_count") var likeCount: Long = 0
  /** 评论 */
  @SerializedName("appraisal_count") var commentCount: Long = 0

  @SerializedName("width") var width = 0
  @SerializedName("height") var height = 0

  @SerializedName("is_like") var isLike: Boolean = false

  /**
   * Each read must mirror the matching write in writeToParcel, because a Parcel carries no field
   * names and a shifted read corrupts every later field.
   */
  constructor(parcel: Parcel) : this() {
    id = parcel.readLong()
    uid = parcel.readLong()
    nickname = parcel.readString()!!
    avatar = parcel.readString()!!
    title = parcel.readString()!!
    url = parcel.readString()!!
    coverUrl = parcel.readString()!!
    shareImage = parcel.readString()!!
    shareUrl = parcel.readString()!!
    shareTitle = parcel.readString()!!
    shareDesc = parcel.readString()!!
    createTime = parcel.readLong()
    likeCount = parcel.readLong()
    commentCount = parcel.readLong()
    // The count read first sizes the array that readLongArray fills. writeLongArray also writes
    // its own length, so ids [7, 9] go out as 2, then 2, 7, 9. The preallocated size has to match
    // that inner length.
    goodsId = LongArray(parcel.readInt())
        .also { parcel.readLongArray(it) }
        .toMutableList()
    width = parcel.readInt()
    height = parcel.readInt()
    // ParcelCompat is used on both sides so the boolean is encoded the same way on every API
    // level.
    isLike = ParcelCompat.readBoolean(parcel)
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeLong(id)
    writeLong(uid)
    writeString(nickname)
    writeString(avatar)
    writeString(title)
    writeString(url)
    writeString(coverUrl)
    writeString(shareImage)
    writeString(shareUrl)
    writeString(shareTitle)
    writeString(shareDesc)
    writeLong(createTime)
    writeLong(likeCount)
    writeLong(commentCount)
    writeInt(goodsId.size)
    writeLongArray(goodsId.toLongArray())
    writeInt(width)
    writeInt(height)
    ParcelCompat.writeBoolean(parcel, isLike)
  }

  override fun describeContents(): Int = 0

  /**
   * Android finds the creator through a static field named CREATOR, which this named companion
   * object provides.
   */
  companion object CREATOR : Parcelable.Creator<Feed> {
    override fun createFromParcel(parcel: Parcel): Feed {
      return Feed(parcel)
    }

    override fun newArray(size: Int): Array<Feed?> {
      return arrayOfNulls(size)
    }
  }
}
