package com.cyrivia.client.surf

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import l8.b_2
import util.readBool
import util.writeBool

@Keep
class Feed() : Parcelable {

  @b_2("nickname") var nickname: String = ""
  @b_2("avatar") var avatar: String = ""
  @b_2("message") var title: String = ""
  @b_2("url") var url: String = ""
  @b_2("cover") var coverUrl: String = ""
  @b_2("share_img") var shareImage: String = ""
  @b_2("share_url") var shareUrl: String = ""
  @b_2("share_title") var shareTitle: String = ""
  @b_2("share_desc") var shareDesc: String = ""

  @b_2("goods_id") var goodsId: MutableList<Long> = mutableListOf()

  @b_2("id") var id: Long = 0
  @b_2("uid") var uid: Long = 0

  @b_2("create_time") var createTime: Long = 0

  /** 赞 */
  @b_2("like_count") var likeCount: Long = 0
  /** 评论 */
  @b_2("appraisal_count") var commentCount: Long = 0

  @b_2("width") var width = 0
  @b_2("height") var height = 0

  @b_2("is_like") var isLike: Boolean = false

  /**
   * Reads fields in exactly the order writeToParcel writes them; any reorder, addition or removal
   * must change both, or later fields read shifted bytes.
   */
  constructor(parcel: Parcel) : this() {
    id = parcel.readLong()
    uid = parcel.readLong()
    // The !! relies on every string being written non-null; the empty-string defaults keep that
    // true unless a caller assigns null through reflection.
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
    // The size is written separately, so the array can be allocated at that length before
    // readLongArray fills it; for example, 3 ids are read as one int 3 followed by three longs.
    goodsId = LongArray(parcel.readInt())
        .also { parcel.readLongArray(it) }
        .toMutableList()
    width = parcel.readInt()
    height = parcel.readInt()
    isLike = parcel.readBool()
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
    // Must stay paired with the LongArray allocation in the reading constructor.
    writeInt(goodsId.size)
    writeLongArray(goodsId.toLongArray())
    writeInt(width)
    writeInt(height)
    writeBool(isLike)
  }

  override fun describeContents(): Int = 0

  companion object CREATOR : Parcelable.Creator<Feed> {
    override fun createFromParcel(parcel: Parcel): Feed {
      return Feed(parcel)
    }

    override fun newArray(size: Int): Array<Feed?> {
      return arrayOfNulls(size)
    }
  }
}
