/*
 * Turns a scheme type and an action string into navigation. APP actions are parsed as URIs and
 * sent through ARouter, and H5 actions open WebActivity with the action. buildPostcard resolves
 * the URI path to a postcard and, when SchemeRoute knows that path, applies the query values to
 * it.
 */
package app.route

import android.app.Activity
import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.scheme.SchemeRoute
import com.cyrivia.client.scheme.SchemeType
import com.cyrivia.client.web.WebActivity
import com.alibaba.android.arouter.launcher.ARouter
import toast.ToastUtils
import logging.AppLogger

/**
 * 路由行为
 */
object SchemeRouter {

    @JvmStatic
    fun route(activity: Activity, type: String, action: String): Boolean {
        val realType = SchemeType.valuesByValue[type]
        if (realType == null) {
            AppLogger.instance.warn("route type is invalid: $type")
            return false
        }
        if (realType == SchemeType.APP) {
            val uri = Uri.parse(action)
            val postcard = buildPostcard(uri) ?: return false
            //跳转
            postcard.navigation(activity)
            return true
        } else if (realType == SchemeType.H5) {
            activity.startActivity(WebActivity.createIntent(activity, action))
            return true
        }
        return false
    }

    fun buildPostcard(uri: Uri): Postcard? {
        // Each query value comes decoded once by getQueryParameter before being matched to a route.
        val queryParameters = uri.queryParameterNames.map { name ->
            val value = uri.getQueryParameter(name)
            name to value.orEmpty()
        }.toMap()
        //构建
        val realPostcard: Postcard?
        try {
            realPostcard = ARouter.getInstance().build(uri.path)
        } catch (e: Exception) {
            ToastUtils.show(AppGlobals.context, e.message)
            e.printStackTrace()
            return null
        }
        if (realPostcard == null) {
            return null
        }
        // A path with no SchemeRoute is returned without params, and applyParams returning false
        // drops the postcard.
        val route = SchemeRoute.routesByPath[uri.path!!]
            ?: return realPostcard
        val result = route.applyParams(queryParameters, realPostcard)
        return if (!result) null else realPostcard
    }
}
