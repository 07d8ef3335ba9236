/*
 * Reads the order from the intent and wraps the three rating bars, the text field, the root layout
 * and the toolbar in a PickerDialogBinding for the app.order.view listeners. Each bar gets an
 * AppraiseRatingListener with its index: 0 for the platform, 1 for the shop and 2 for the
 * engineer, the same order as ratingBars. Tapping submit posts the stars and the text. On success
 * the order stream is told to update and the screen closes. On failure the error is shown and the
 * screen stays open for another try.
 */
package com.cyrivia.client.order.serviceOrder

import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import app.network.ApiManager
import app.network.LoadingObserver
import app.order.view.AppraiseRatingListener
import app.order.view.ServiceOrderAppraiseClickListener
import app.viewbinding.PickerDialogBinding
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.order.orderApi.IServiceOrderInfo
import com.cyrivia.client.order.orderApi.OrderApiHelper
import com.cyrivia.client.widget.Toolbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle
import toast.ToastUtils

/**
 * Appraises a finished service order (extra "order", an IServiceOrderInfo): stars for the
 * platform, the shop and the engineer (at least one each) and a text.
 */
class ServiceOrderAppraiseActivity : BaseActivity() {

    /**
     * Set in onCreate from the required extra before any listener can read it.
     */
    lateinit var serviceOrder: IServiceOrderInfo

    /**
     * The stars and the text: firstPicker the platform, leftView the shop, rightView the engineer,
     * primary the text; read by AppraiseRatingListener and ServiceOrderAppraiseClickListener.
     */
    lateinit var binding: PickerDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_order_appraise)
        // The !! makes a missing "order" extra throw here, before any view is wired up.
        serviceOrder = intent.getParcelableExtra("order")!!
        // The slots this screen does not use are passed as null. The rating and click listeners
        // reach the views only through this binding.
        binding = PickerDialogBinding(
            null, findViewById(R.id.rating_bar_business), findViewById(R.id.rating_bar_engineer),
            findViewById(R.id.et_appraise), findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout,
            null, findViewById(R.id.rating_bar_platform), findViewById(R.id.toolbar), null, null, null
        )
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(ServiceOrderAppraiseClickListener(this, 0))
        val ratingBars = listOf<RatingBar>(
            findViewById(R.id.rating_bar_platform),
            findViewById(R.id.rating_bar_business),
            findViewById(R.id.rating_bar_engineer)
        )
        // The index matches the list order, so listener 0 watches the platform bar.
        ratingBars.forEachIndexed { index, bar ->
            bar.setOnRatingBarChangeListener(AppraiseRatingListener(this, index))
        }
        // The submit button posts the stars and text (ServiceOrderAppraiseClickListener kind 1 does
        // the same through the binding).
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // The ratings are floats and toInt truncates them, so 4.5 stars is sent as 4. The
            // arguments go in the order trans id, platform, text, shop, engineer, which is not the
            // order of ratingBars.
            OrderApiHelper.orderApi.appraiseServiceOrder(
                serviceOrder.trans_id,
                ratingBars[0].rating.toInt(),
                findViewById<EditText>(R.id.et_appraise).text.toString(),
                ratingBars[1].rating.toInt(),
                ratingBars[2].rating.toInt()
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(this)
                .subscribe(object : LoadingObserver<BaseResponse>(this, true) {
                    override fun onSuccess(t: BaseResponse) {
                        loadingDialog?.dismissLater()
                        ToastUtils.show(this@ServiceOrderAppraiseActivity, t.errorMsg)
                        // Emitting true on orderUpdate lets a details screen that subscribed to it
                        // reload before this one finishes.
                        OrderPayment.orderUpdate.onNext(true)
                        finish()
                    }

                    override fun onError(e: Throwable) {
                        // No finish here, so the stars and the text stay as entered for another
                        // submit.
                        super.onError(e)
                        e.printStackTrace()
                        ApiManager.showError(e)
                    }
                })
        }
    }

    companion object {
        const val REQUEST_CODE = 0

        /** Dead value the rating listeners read. */
        const val classInit = 0
    }
}
