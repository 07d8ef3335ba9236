package com.cyrivia.client.engineer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** An uploaded attachment of a question or answer: the same shape as [QuestionFile]. */
typealias QuickAskFile = QuestionFile

/** The question POST /service/v12/quickAsk takes as JSON in the form field "data". */
@Keep
class QuickAskBean(
    @SerializedName("title")
    var title: String = "",

    @SerializedName("question")
    var question: String = "",

    @SerializedName("img_video")
    val img_video: MutableList<QuickAskFile> = ArrayList(),

    @SerializedName("tags_id")
    var tags_id: String = ""
)

/** The answer POST /service/v12/giveAnswer takes as JSON in the form field "data". */
@Keep
class QuickAnswerBean(
    @SerializedName("questions_id")
    var questions_id: Long = 0L,

    @SerializedName("answer")
    var answer: String = "",

    @SerializedName("img_video")
    val img_video: MutableList<QuickAskFile> = ArrayList()
)
