/*
 * Holds the "result" string of a voice search, empty by default.
 */
package com.cyrivia.client.search

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class VoiceSearchResult(

    @SerializedName("result")
    var result: String = ""

)
