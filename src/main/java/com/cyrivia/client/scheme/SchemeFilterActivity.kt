/*
 * Resolves an incoming URI and routes it through ARouter. The "payload" extra is used when it is
 * non-empty; otherwise the intent data is used. SchemeRouter turns the URI into a postcard. If
 * there is no URI or no postcard, the activity finishes at once. Otherwise it navigates and
 * finishes when the route arrives or is lost.
 */
package com.cyrivia.client.scheme

import android.net.Uri
import android.os.Bundle

import app.route.SchemeRouter

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.facade.service.DegradeService
import com.alibaba.android.arouter.launcher.ARouter
import com.cyrivia.base.BaseActivity

/**
 *协议过度
 */
class SchemeFilterActivity : BaseActivity() {

    @JvmField
    var uri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val payload = intent.getStringExtra("payload")
        // A payload string takes precedence over intent.data. Uri.parse does not validate it, so
        // an odd string still yields a Uri.
        uri = if (payload.isNullOrEmpty()) intent.data else Uri.parse(payload)
        val uri0 = uri
        if (uri0 == null) {
            finish()
            return
        }
        val postcard = SchemeRouter.buildPostcard(uri0)
        if (postcard == null) {
            finish()
            return
        }

        postcard.navigation(this,object: NavCallback() {
            override fun onArrival(postcard: Postcard) {
                finish()
            }

            // With a callback ARouter leaves a lost route to it: hand it to the degrade service.
            override fun onLost(postcard: Postcard) {
                ARouter.getInstance().navigation(DegradeService::class.java)?.onLost(this@SchemeFilterActivity, postcard)
                finish()
            }
        })
    }
}
