/*
 * Shows the amount details of one bill: it reads the bill id from the launching intent and closes
 * with a toast when the id is missing or blank. Otherwise it requests billAmountDetail on the IO
 * scheduler and hands the result to EarningDetailsCallback on the main thread.
 */
package com.cyrivia.client.wallet

import android.graphics.Color
import android.os.Bundle
import app.wallet.EarningDetailsCallback
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.wallet.walletApi.PayQueryApi
import app.viewbinding.EarningDetailsBinding
import toast.ToastUtils

class EarningDetailsActivity : BaseActivity() {
    companion object {
        /** Shown where a bill has no value. */
        const val defaultValue = ""
    }

    lateinit var mBinding: EarningDetailsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = EarningDetailsBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
         setStatusBarColor(Color.WHITE)
        mBinding.toolbar.setNavigationOnClickListener { onBackPressed() }
       val id= intent.getStringExtra("id")
        if (id.isNullOrBlank()){
            ToastUtils.show(this,"")
            finish()
            // Without this return, the request below would still run with a null or blank id after
            // finish().
            return
        }
       PayQueryApi.api.billAmountDetail(id)
           .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
           .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
           .subscribeWith(EarningDetailsCallback(this))
    }
}
