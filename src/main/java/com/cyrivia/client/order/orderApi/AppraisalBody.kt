/*
 * Builds a JSON request body from a list of appraisals by wrapping them under one "appraisal" key
 * and serializing with the shared Gson instance.
 */
package com.cyrivia.client.order.orderApi

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.cyrivia.base.AppGlobals
import app.util.JsonRequestBody

class AppraisalBody(list: List<AppraiseBean>) : JsonRequestBody() {

    @Keep
    internal class AppraisalBean {
        @SerializedName("appraisal")
        var appraisalList = emptyList<AppraiseBean>()
    }


    init {
        val bean = AppraisalBean()
        bean.appraisalList = list
        // The output is an object with one array field, holding one element for each AppraiseBean
        // in the list.
        val json = AppGlobals.gson.toJson(bean)
        setBody(json)
    }
}
