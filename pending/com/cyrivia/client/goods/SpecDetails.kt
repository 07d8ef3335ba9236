package com.cyrivia.client.goods

import androidx.annotation.Keep

import json.JsonField

/**
 * Not Parcelable, so it never travels with a parcelled Spec.
 */
@Keep
class SpecDetails(
    @JsonField("name")
    var name:String = "",
    @JsonField("canSelect")
    var canSelect:Boolean = false
)
