/*
 * Holds one comment as mapped by Gson from the comment API. Its replies nest under the "son" key
 * as more FeedComment objects, each with its own fields.
 */
package com.cyrivia.client.surf

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class FeedComment {

  @SerializedName("create_time") var createTime: Long = 0
  @SerializedName("id") var id: Long = 0
  @SerializedName("parent_id") var parentId: Long = 0
  @SerializedName("uid") var uid: Long = 0
  /** 回复的内容 */
  @SerializedName("appraisal") var content: String = ""
  /** 用户名 */
  @SerializedName("nickname") var nickname: String = ""
  @SerializedName("avatar") var avatar: String = ""
  /** 子评论 */
  @SerializedName("son") var replyComment: MutableList<FeedComment> = mutableListOf()
}
