/*
 * Acts as an ARouter interceptor with priority 1 and stops navigation to login-required routes
 * until sign-in is done, posting the login redirect instead.
 */
package app.route

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.AppPrefs
import com.cyrivia.client.AppPrefs.PrefKey
import com.cyrivia.client.scheme.SchemeRoute
import app.handler.LoginRedirect

@Interceptor(name = "SignInInterceptor", priority = 1)
class SignInInterceptor : IInterceptor {

    override fun init(context: Context?) {

    }

    /**
     * Signed-in users pass straight through; otherwise the redirect is posted on
     * AppGlobals.handler and navigation is interrupted with no exception.
     */
    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        //签入，放行
        if (AppPrefs.getBoolean(PrefKey.SignInDone)) {
            callback.onContinue(postcard)
            return
        }
        //无需登录的页面，放行
        val schemeRoute = SchemeRoute.routesByPath[postcard.path]
        if (schemeRoute == null || !schemeRoute.loginRequired) {
            callback.onContinue(postcard)
            return
        }
        //登录
        AppGlobals.handler.post(LoginRedirect.runnable)
        //拦截
        callback.onInterrupt(null)
    }
}
