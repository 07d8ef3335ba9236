/*
 * Maps a "payload" object to a VoiceSearchResult, without extending BaseResponse.
 */
package com.cyrivia.client.search

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class NVoiceSearchResult(

    @SerializedName("payload")
    var payload: VoiceSearchResult = VoiceSearchResult()

)
