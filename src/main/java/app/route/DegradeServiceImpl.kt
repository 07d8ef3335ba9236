package app.route

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.DegradeService
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/app/degrade")
class DegradeServiceImpl : DegradeService {

    /**
     * Any route that cannot be found sends the user to /app/splash instead of failing silently.
     * [context] is null when the lost route was navigated without one.
     */
    override fun onLost(context: Context?, postcard: Postcard) {
        ARouter.getInstance().build("/app/splash").navigation()
    }

    override fun init(context: Context) {

    }
}
