/*
 * Holds one entry of LogOff.info, with a title and a description that both default to empty.
 * @Parcelize generates its Parcelable code.
 */
package com.cyrivia.client.account

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LogOffList(
        @SerializedName("title")
        var title: String = ("")  ,

        @SerializedName("desc")
        var desc: String = (""))
    : Parcelable
