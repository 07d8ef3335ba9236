package com.cyrivia.client.surf

import androidx.annotation.Keep
import l8.b_2

/**
 * A comment as returned by the comment API; replies nest under replyComment.
 */
@Keep
class FeedComment {

  @b_2("create_time") var createTime: Long = 0
  @b_2("id") var id: Long = 0
  @b_2("parent_id") var parentId: Long = 0
  @b_2("uid") var uid: Long = 0
  /** 回复的内容 */
  @b_2("appraisal") var content: String = ""
  /** 用户名 */
  @b_2("nickname") var nickname: String = ""
  @b_2("avatar") var avatar: String = ""
  /** 子评论 */
  @b_2("son") var replyComment: MutableList<FeedComment> = mutableListOf()
}
