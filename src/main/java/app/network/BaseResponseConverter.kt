/*
 * Wraps another Retrofit body converter and checks its result: a BaseResponse with a non-zero
 * errorCode becomes an ApiException, and codes 109 or 110 first sign the user out and restart at
 * SignInActivity. Any other result, including types that are not BaseResponse, is returned
 * unchanged.
 */
package app.network

import okhttp3.ResponseBody
import android.content.Intent
import com.cyrivia.base.ActivityMonitor
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.SignInActivity
import com.cyrivia.client.api.BaseResponse
import retrofit2.Converter
import java.io.IOException

class BaseResponseConverter<T>(private val delegate: Converter<ResponseBody, T>, ) : Converter<ResponseBody, T> {
    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T {
        val response = delegate.convert(value)
        if (response is BaseResponse) {
            if (response.errorCode != 0L) {
                if (response.errorCode == 109L || response.errorCode == 110L) {
                    // 退出登录并回到登录页
                    AccountManager.signOut()
                    ActivityMonitor.instance.finishAll()
                    val intent = Intent(
                        AppGlobals.context,
                        SignInActivity::class.java
                    )
                    // CLEAR_TASK only takes effect together with NEW_TASK, and NEW_TASK is also
                    // what lets startActivity run from a context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppGlobals.context.startActivity(intent)
                }
                throw ApiException(response.errorCode, response.errorMsg)
            }
        }
        return response as T
    }
}
