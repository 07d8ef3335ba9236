/*
 * Gson response wrapper for one page of tags; its size tells the tag picker whether more pages
 * remain.
 */
package com.cyrivia.client.engineer

import androidx.annotation.Keep
import com.cyrivia.client.api.BaseResponse
import com.google.gson.annotations.SerializedName

/** One page of question tags under "data"; an absent list reads as empty. */
@Keep
class NQuestionTag : BaseResponse() {
    @SerializedName("data")
    var data: List<QuestionTag> = ArrayList()
}
