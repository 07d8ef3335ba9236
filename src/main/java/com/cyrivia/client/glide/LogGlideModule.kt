/*
 * Configures Glide to add one global request listener. The listener prints the stack trace of each
 * failed load to standard error and leaves both failure and success handling to Glide.
 */
package com.cyrivia.client.glide

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.engine.GlideException

@Suppress("unused")
class LogGlideModule : AppGlideModule() {
    override fun applyOptions(
        context: Context,
        builder: GlideBuilder
    ) {
        val requestListener = LogRequestListener()
        builder.addGlobalRequestListener(requestListener)
    }

    class LogRequestListener : RequestListener<Any> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Any>,
            isFirstResource: Boolean
        ): Boolean {
            e?.printStackTrace(System.err)
            // Returning false means the failure is not consumed, so Glide still runs the target's
            // own failure handling.
            return false
        }

        override fun onResourceReady(
            resource: Any,
            model: Any,
            target: Target<Any>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide deliver the loaded resource to the target as usual.
            return false
        }
    }
}
