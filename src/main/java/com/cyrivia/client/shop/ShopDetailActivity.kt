/*
 * Registers the shop detail screen at router path /shop/shopDetail, inflates its layout and reads
 * the shop_id extra, which is 0 when the extra is absent.
 */
package com.cyrivia.client.shop

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R

@Route(path = "/shop/shopDetail")
class ShopDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.shop_detail_layout)
        val id = intent.getLongExtra("shop_id", 0)
    }
}
