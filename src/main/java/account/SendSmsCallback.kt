/*
 * Handles the send-SMS response. It shows the server's message, starts a shared 60-second
 * countdown unless one is already running, marks the activity as counting and greys out the
 * get-code button.
 */
package account

import android.graphics.Color
import android.widget.Button
import app.network.ApiManager
import app.network.LoadingObserver
import app.util.CountdownHolder
import app.util.CountdownTicker
import com.cyrivia.client.R
import com.cyrivia.client.account.NSmsResponse
import com.cyrivia.client.account.SignInWithPhoneNumberActivity
import toast.ToastUtils

class SendSmsCallback(val activity: SignInWithPhoneNumberActivity) : LoadingObserver<NSmsResponse>(activity, true) {
	override fun onError(e: Throwable) {
		super.onError(e)
		ApiManager.showError(e)
		e.printStackTrace()
	}

	override fun onSuccess(data: NSmsResponse) {
		loadingDialog?.dismissLater()
		ToastUtils.show(activity, data.data!!.title)
		// 启动倒计时
		if (!CountdownHolder.running) {
			CountdownHolder.timer?.cancel()
			val ticker = CountdownTicker(60000L)
			CountdownHolder.timer = ticker
			ticker.start()
		}

		activity.counting = true
		activity.findViewById<Button>(R.id.btn_get_sms_code).setTextColor(Color.parseColor("#CDCDCD"))
		activity.findViewById<Button>(R.id.btn_get_sms_code).setBackgroundResource(R.drawable.black_border_gray)
	}
}
