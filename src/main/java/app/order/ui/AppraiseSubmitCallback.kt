/*
 * Second step of submitting order appraisals. It receives the URLs of pictures already uploaded,
 * builds one AppraiseBean per appraisal on the activity and posts them all together. The URL list
 * must follow the same order as the appraisals and their pictures, because each bean takes the
 * next run of URLs. The submit response then goes to AppraiseDoneCallback.
 */
package app.order.ui

import app.network.ApiManager
import app.network.LoadingObserver
import mivara.bindToLifecycle
import com.cyrivia.client.order.OrderAppraiseActivity
import com.cyrivia.client.order.orderApi.AppraisalBody
import com.cyrivia.client.order.orderApi.AppraiseBean
import com.cyrivia.client.order.orderApi.OrderApiHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class AppraiseSubmitCallback(val activity: OrderAppraiseActivity) :
    LoadingObserver<List<String>>(activity, true) {
    override fun onSuccess(o: List<String>) {
        val uploadUrls = o as List<String>
        loadingDialog?.dismissLater()
        // Uploaded picture URLs arrive in one list; each appraise takes the next slice of it
        var fileIndex = 0
        val appraises: MutableList<AppraiseBean> = ArrayList()
        // Example: appraisals with 2, 0 and 3 pictures take URLs [0,2), none, and [2,5). A URL
        // list shorter than the total picture count makes subList throw IndexOutOfBoundsException.
        for (appraise in activity.appraises) {
            val bean =
                AppraiseBean()
            // The two business id types fill business_id. Any other type is treated as a goods
            // appraisal and fills goods_id; the rest of the bean is built the same way in both
            // cases.
            when (appraise.type) {
                "repair_business_id",
                "business_id" -> {
                    bean.appraisal = appraise.appraise
                    bean.business_id = appraise.id
                    if (appraise.pictures.size > 0) {
                        bean.img
                            .addAll(
                                uploadUrls.subList(
                                    fileIndex,
                                    fileIndex + appraise.pictures.size
                                )
                            )
                    }
                    bean.is_anonymous = if (appraise.is_anonymous) 1 else 0
                    bean.star = appraise.ratingBarNum.toInt()
                    bean.user_order_id = activity.orderId
                }
                else -> {
                    bean.appraisal = appraise.appraise
                    bean.goods_id = appraise.id
                    if (appraise.pictures.size > 0) {
                        bean.img
                            .addAll(
                                uploadUrls.subList(
                                    fileIndex,
                                    fileIndex + appraise.pictures.size
                                )
                            )
                    }
                    bean.is_anonymous = if (appraise.is_anonymous) 1 else 0
                    bean.star = appraise.ratingBarNum.toInt()
                    bean.user_order_id = activity.orderId
                }
            }
            appraises.add(bean)
            // The index advances after every appraisal, including those without pictures, where it
            // adds zero.
            fileIndex += appraise.pictures.size
        }

        // The request runs on the io scheduler, reports on the main thread and is bound to the
        // activity's lifecycle.
        bindToLifecycle(
            OrderApiHelper.orderApi.submitAppraisal(AppraisalBody(appraises)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), activity
        )
            .subscribe(AppraiseDoneCallback(activity))
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

}
