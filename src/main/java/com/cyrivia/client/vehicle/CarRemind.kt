package com.cyrivia.client.vehicle

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A maintenance reminder for one vehicle: every `days` days at `hour`:`mins`; `isCancel` 1 = off. */
@Keep
@Parcelize
class CarRemind(
    @SerializedName("id")
    var id: Long = 0L,

    @SerializedName("car_id")
    var carId: Long = 0L,

    @SerializedName("days")
    var days: Int = 0,

    @SerializedName("hour")
    var hour: Int = 0,

    @SerializedName("mins")
    var mins: Int = 0,

    @SerializedName("cancel")
    var isCancel: Int = 0
) : Parcelable
