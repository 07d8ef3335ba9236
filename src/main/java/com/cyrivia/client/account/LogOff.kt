/*
 * Holds a log-off payload: an integer status and a list of titled entries. It is Parcelable, so it
 * can travel in an Intent or Bundle.
 */
package com.cyrivia.client.account

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LogOff(
    @SerializedName("status")
    var status: Int = 0,

    @SerializedName("info")
    var info: List<LogOffList> = arrayListOf()
) : Parcelable
