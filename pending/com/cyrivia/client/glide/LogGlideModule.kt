package com.cyrivia.client.glide

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DataSource
import f6.a_2
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import r5.q_2
import java.util.ArrayList

@Suppress("unused")
class LogGlideModule : a_2() {
    override fun a(
        context: Context,
        builder: GlideBuilder
    ) {
        // Appends to any listeners already on the builder instead of replacing them.
        val requestListener = LogRequestListener()
        // The listener list may be unset on a fresh builder, so it is created before the first
        // add.
        if (builder.p == null)
            builder.p = ArrayList()
        builder.p!!.add(requestListener)
    }

    /**
     * Logs load failures only; successful loads pass through untouched.
     */
    class LogRequestListener : RequestListener<Any> {
        override fun f(
            e: q_2,
            model: Any,
            target: Target<Any>,
            isFirstResource: Boolean
        ): Boolean {
            // The failure is printed to standard error, and returning false leaves normal error
            // handling in place.
            e.e(System.err)
            return false
        }

        override fun d(
            resource: Any,
            model: Any,
            target: Target<Any>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets the resource be delivered to the target as usual.
            return false
        }
    }
}
