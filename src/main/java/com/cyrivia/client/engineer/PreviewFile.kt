package com.cyrivia.client.engineer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Files a web page asks to preview: the list, and the index of the one tapped. */
@Keep
class PreviewFile(
    @SerializedName("img_video")
    var img_video: List<QuestionFile> = ArrayList(),

    @SerializedName("selectPosition")
    var selectPosition: Int = 0
)

/** One image or video of a question or answer: its URL and "image" or "video". */
@Keep
class QuestionFile(
    @SerializedName("short_url")
    var short_url: String = "",

    @SerializedName("resource_type")
    var resource_type: String = ""
)
