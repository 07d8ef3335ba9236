/*
 * Receives WeChat's callbacks and hands them to a fixed chain of processors. onCreate and
 * onNewIntent pass the intent to WxApiHolder's API, which calls onReq or onResp on this activity.
 * Each of those runs every processor in its list, in order. The activity then finishes without
 * setting any layout.
 */
package com.cyrivia.client.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import wxcallback.MiniProgramResponseProcessor
import wxcallback.RequestLogProcessor
import wxcallback.RequestProcessor
import wxcallback.ResponseLogProcessor
import wxcallback.ResponseProcessor
import wxcallback.ShareResponseProcessor
import wxcallback.StartMainRequestProcessor
import wxcallback.WxApiHolder

/**
 * The screen WeChat opens (`<applicationId>.wxapi.WXEntryActivity`) with a request (a launch from
 * WeChat) or the answer to a share or a mini-program launch; each goes through the processors, then
 * the screen closes.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * Open so that a subclass can replace the list. It is read only in onReq, after construction,
     * so the override is already in place.
     */
    protected open val requestProcessors: List<RequestProcessor> =
        listOf(RequestLogProcessor, StartMainRequestProcessor)

    protected open val responseProcessors: List<ResponseProcessor> =
        listOf(ResponseLogProcessor, MiniProgramResponseProcessor, ShareResponseProcessor)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WxApiHolder.wxApi.handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the newest callback.
        setIntent(intent)
        WxApiHolder.wxApi.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
        requestProcessors.forEach { it.process(req, this) }
    }

    override fun onResp(resp: BaseResp) {
        responseProcessors.forEach { it.process(resp, this) }
    }
}
