/*
 * Handles the result of an add-to-cart request started from the goods comment screen. On success
 * it dismisses the loading dialog and shows a confirmation toast. On failure it first calls the
 * base observer's onError, then ApiManager.showError.
 */
package app.comment

import app.network.ApiManager
import app.network.LoadingObserver
import toast.ToastUtils
import com.cyrivia.client.api.BaseResponse
import com.cyrivia.client.comment.GoodsCommentActivity

class AddToCartCallback(
    val activity: GoodsCommentActivity
) : LoadingObserver<BaseResponse>(activity, true) {

    override fun onSuccess(data: BaseResponse) {
        loadingDialog?.dismissLater()
        ToastUtils.show(activity, "添加购物车成功")
    }

    override fun onError(error: Throwable) {
        super.onError(error)
        ApiManager.showError(error)
        error.printStackTrace()
    }
}
