/*
 * Loads the user's invitation once, in onCreate. The share-code request runs on the IO scheduler,
 * its answer arrives on the main thread at PromotionCodeCallback, and the subscription is tied to
 * the activity lifecycle. The loaded ShareCode is held in promotionCode, which shareData reads and
 * writes. The copy and share handlers therefore work from the same object.
 */
package com.cyrivia.client.promotion

import android.os.Bundle
import app.address.AddressClickListener
import app.handler.MenuItemClickListener
import app.network.ApiManager
import app.promotion.PromotionCodeCallback
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle

/**
 * My promotion code: a poster with the invitation QR code and code (PromotionCodeCallback fills
 * it), a copy button, and a toolbar share item that sends the poster to WeChat.
 */
class PromotionCodeActivity : BaseActivity() {

    companion object {
        const val DEFAULT_STATE = 0
        const val defaultFlag = 0
    }

    /** The loaded invitation; null until GET /service/v3/shareCode answers. */
    @JvmField
    var promotionCode: ShareCode? = null

    /**
     * Plain alias of promotionCode. Both stay null until the request answers, so readers must
     * handle null.
     */
    var shareData: ShareCode?
        get() = promotionCode
        set(value) {
            promotionCode = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promotion_code)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener(AddressClickListener(this))
        toolbar.setOnMenuItemClickListener(MenuItemClickListener(this))
        ApiManager.shareCodeApi.getShareCode()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(PromotionCodeCallback(this))
    }
}
