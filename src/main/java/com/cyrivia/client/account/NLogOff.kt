/*
 * Defines a response envelope that carries a LogOff, defaulting to an empty one. @Parcelize writes
 * only constructor properties, so BaseResponse fields are not parcelled.
 */
package com.cyrivia.client.account

import android.os.Parcelable

import androidx.annotation.Keep

import com.cyrivia.client.api.BaseResponse

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class NLogOff(
    @SerializedName("data")
    var data: LogOff = LogOff()
) : BaseResponse(), Parcelable
