package com.cyrivia.client.engineer

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The question a web page asks the user to answer (extra "questionInfo" of EngineerAnswerActivity). */
@Keep
@Parcelize
class QuestionInfo(
    @SerializedName("questions_id")
    var questions_id: Long = 0L,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("question")
    var question: String? = null
) : Parcelable
