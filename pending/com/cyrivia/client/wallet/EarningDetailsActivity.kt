package com.cyrivia.client.wallet

import android.graphics.Color
import android.os.Bundle
import app.wallet.EarningDetailsCallback
import com.cyrivia.base.BaseActivity
import ec.PayQueryApi
import app.viewbinding.EarningDetailsBinding
import r7.ToastUtils

class EarningDetailsActivity : BaseActivity() {
    private lateinit var mBinding: EarningDetailsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = EarningDetailsBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
         setStatusBarColor(Color.WHITE)
        mBinding.toolbar.setNavigationOnClickListener { onBackPressed() }
       val id= intent.getStringExtra("")
        if (id.isNullOrBlank()){
            ToastUtils.show(this,"")
            finish()
            return
        }
       PayQueryApi.api.billAmountDetail(id)
           .subscribeOn(sd.a_2.b)
           .observeOn(yc.b_2.a())
           .subscribeWith(EarningDetailsCallback(this))
    }
}
