package com.cyrivia.client.engineer

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A question tag of the ask-an-engineer screens; `isSelected` is local state, not sent by the server. */
@Keep
@Parcelize
class QuestionTag(
    @SerializedName("id")
    var id: Long = 0L,

    @SerializedName("name")
    var name: String = "",

    var isSelected: Boolean = false
) : Parcelable
