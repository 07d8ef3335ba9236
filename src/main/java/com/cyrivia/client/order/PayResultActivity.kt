/*
 * Shows a loading dialog that cannot be cancelled while asking the server whether the payment held
 * in OrderPayment went through, with the query chosen by OrderPayment.payMethod. Each query runs
 * on the IO scheduler and answers on the main thread. A paid answer publishes true on an
 * OrderPayment subject, opens PaySuccessActivity with the result and finishes; an error is shown
 * and the screen finishes. An unpaid answer posts a task for 500 ms later while under 2 s have
 * passed since the activity was created, and otherwise finishes.
 */
package com.cyrivia.client.order

import android.content.Intent
import android.os.Bundle

import app.handler.ActivityPushTask
import app.network.ApiManager
import app.network.LoadingObserver
import app.order.ui.PayResultTask
import com.cyrivia.client.wallet.walletApi.PayQueryApi
import app.util.LoadingDialog

import com.cyrivia.base.AppGlobals
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.order.orderApi.NPayResult
import com.cyrivia.client.order.orderApi.OrderApiHelper

import mivara.bindToLifecycle

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class PayResultActivity : BaseActivity() {

    /**
     * Set when the instance is constructed, before onCreate, and never reset, so it is the base of
     * the 2 s limit for every query.
     */
    private val startTime = System.currentTimeMillis()
    private var loadingDialog : LoadingDialog? = null

    private companion object{
        /**
         * Code passed to PayResultTask by queryPayResult; queryPayResultAlt passes 1 instead.
         */
        const val DEFAULT_CODE = 0

        /**
         * Reaches the private dialog of the given activity from inside the observers; does nothing
         * when no dialog was created.
         */
        fun dismissLoading(activity: PayResultActivity){
            activity.loadingDialog?.dismissLater()
        }
    }

    /**
     * 使用服务器定时查询支付状态
     */
    fun queryPayResult(){
        // Asks orderQuery about OrderPayment.transId, and the lifecycle binding ties the request
        // to this activity.
        OrderApiHelper
            .orderApi
            .orderQuery(OrderPayment.transId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<NPayResult>(this, false){
                override fun onError(e: Throwable) {
                    super.onError(e)
                    //显示错误提示
                    ApiManager.showError(e)
                    e.printStackTrace()
                    dismissLoading(this@PayResultActivity)
                    finish()
                }

                override fun onSuccess(t: NPayResult) {
                    // Here this is the LoadingObserver, so this closes the observer's own dialog;
                    // the activity's dialog is closed through dismissLoading.
                    this.loadingDialog?.dismissLater()
                    when {
                        t.data.is_pay == 1 -> { //付款成功
                            // Subscribers of paySuccess are told before the success screen opens
                            // and this one finishes.
                            OrderPayment.paySuccess.onNext(true)

                            Intent(this@PayResultActivity, PaySuccessActivity::class.java).apply {
                                putExtra("payResult", t.data)

                                this@PayResultActivity.startActivity(this)
                            }

                            dismissLoading(this@PayResultActivity)
                            finish()

                        }
                        else -> {
                               //还在检查
                               //超时强行退出
                               if (System.currentTimeMillis() - startTime < 2000) {
                                   // With an unpaid answer at 300 ms the task is posted for about
                                   // 800 ms; an unpaid answer at 2100 ms takes the else branch and
                                   // finishes.
                                   AppGlobals.handler.postDelayed(PayResultTask(this@PayResultActivity, DEFAULT_CODE), 500)
                               }else{
                                   dismissLoading(this@PayResultActivity)
                                   finish()
                               }
                           }
                    }
                }
            })
    }

    /**
     * 使用另一查询接口定时查询支付状态
     */
    fun queryPayResultAlt(){
        // Same flow as queryPayResult, but through PayQueryApi.getPayResult; it publishes on
        // altPaySuccess and passes 1 to PayResultTask.
        PayQueryApi
            .api
            .getPayResult(OrderPayment.transId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<NPayResult>(this, false){
                override fun onError(e: Throwable) {
                    super.onError(e)
                    //显示错误提示
                    ApiManager.showError(e)
                    e.printStackTrace()

                    dismissLoading(this@PayResultActivity)
                    finish()
                }

                override fun onSuccess(t: NPayResult) {
                    this.loadingDialog?.dismissLater()
                    when {
                        t.data.is_pay == 1 -> { //付款成功
                            OrderPayment.altPaySuccess.onNext(true)

                            Intent(this@PayResultActivity, PaySuccessActivity::class.java).apply {
                                putExtra("payResult", t.data)

                                this@PayResultActivity.startActivity(this)
                            }
                            dismissLoading(this@PayResultActivity)
                            finish()

                        }
                        else -> {
                            //还在检查
                            //超时强行退出
                            if (System.currentTimeMillis() - startTime < 2000) {
                                AppGlobals.handler.postDelayed(PayResultTask(this@PayResultActivity, 1), 500)
                            }else{
                                dismissLoading(this@PayResultActivity)
                                finish()
                            }
                        }
                    }
                }
            })
    }

    /**
     * 使用传输数据定时查询支付状态
     */
    fun queryPayResultStep(payStep : String){
        // Asks serviceOrderQuery about transId for one payment step, and the unpaid branch posts
        // an ActivityPushTask carrying that same step.
        OrderApiHelper
            .orderApi
            .serviceOrderQuery(OrderPayment.transId, payStep)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<NPayResult>(this, false){
                override fun onError(e: Throwable) {
                    super.onError(e)
                    //显示错误提示
                    ApiManager.showError(e)
                    e.printStackTrace()
                    dismissLoading(this@PayResultActivity)
                    finish()
                }

                override fun onSuccess(t: NPayResult) {
                    this.loadingDialog?.dismissLater()
                    when {
                        t.data.is_pay == 1 -> { //付款成功
                            OrderPayment.paySuccess.onNext(true)

                            Intent(this@PayResultActivity, PaySuccessActivity::class.java).apply {
                                putExtra("payResult", t.data)

                                this@PayResultActivity.startActivity(this)
                            }

                            dismissLoading(this@PayResultActivity)
                            finish()
                        }
                        else -> {
                            //还在检查
                            //超时强行退出
                            if (System.currentTimeMillis() - startTime < 2000) {
                                AppGlobals.handler.postDelayed(ActivityPushTask(this@PayResultActivity, payStep), 500)
                            }else{
                                dismissLoading(this@PayResultActivity)
                                finish()
                            }
                        }
                    }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //按支付方式查询支付结果
        when(OrderPayment.payMethod){
            OrderPayment.PayType.OrderPay -> queryPayResult()
            OrderPayment.PayType.ServiceOrderBalancePay -> {
                // Step "2" is the balance of a service order and "1" its deposit.
                queryPayResultStep("2")
            }
            OrderPayment.PayType.ServiceOrderDepositPay -> {
                queryPayResultStep("1")
            }
        }

        //加载动画
        if (loadingDialog == null){
            // Built after the query is subscribed; results come through the main-thread scheduler,
            // so no callback runs before onCreate returns, and by then dismissLoading finds this
            // dialog.
            loadingDialog = LoadingDialog(this).apply {
                messageView.text = "支付结果查询中..."

                // Back presses cannot close it; only dismissLoading or finishing ends it.
                dialog.setCancelable(false)

                showDialog()
            }
        }
    }

}
