/*
 * Handled as in WXEntryActivity, except that payment answers go through logging and
 * PayResponseProcessor; requests keep the inherited processors.
 */
package com.cyrivia.client.wxapi

import app.payment.PayResponseProcessor
import wxcallback.ResponseLogProcessor
import wxcallback.ResponseProcessor

/** The screen WeChat opens (`<applicationId>.wxapi.WXPayEntryActivity`) with the answer to a payment. */
class WXPayEntryActivity : WXEntryActivity() {
    override val responseProcessors: List<ResponseProcessor> = listOf(ResponseLogProcessor, PayResponseProcessor)
}
