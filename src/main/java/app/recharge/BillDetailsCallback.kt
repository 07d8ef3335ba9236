/*
 * Fills the bill details screen from an NBillDetails response: the icon, lock state with unlock
 * time, a signed amount built from cents and colored by success and action, the detail rows, and
 * the back button. The payload arrives as Any and is cast, so any other type throws in onSuccess.
 * On failure the screen is left as it was, and the error is shown through ApiManager and logged.
 */
package app.recharge

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import com.bumptech.glide.Glide
import com.cyrivia.base.AppGlobals
import com.cyrivia.base.R
import com.cyrivia.client.wallet.recharge.BillDetailsActivity
import com.cyrivia.client.wallet.walletApi.NBillDetails
import app.display.DisplayUtils
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.network.ApiManager
import app.network.LoadingObserver
import app.util.SpanTextBuilder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BillDetailsCallback(private val activity: BillDetailsActivity) : LoadingObserver<Any>(activity, false) {
    override fun onError(e: Throwable) {
        super.onError(e)
        ApiManager.showError(e)
        e.printStackTrace()
    }

    override fun onSuccess(nResult: Any) {
        val result = nResult as NBillDetails
        loadingDialog?.dismissLater()
        Glide.with(activity)
                .load(result.data.icon)
                .apply(RequestOptions().transform(RoundedCorners(DisplayUtils.dpToPx(10f)))
                        .placeholder(R.drawable.ic_payment)
                        .error(R.drawable.ic_payment))
                .into(activity.binding.ivIcon)
        activity.binding.tvTitle.text = result.data.title
        activity.binding.tvFreeze.visibility = if (result.data.isLock == 1) View.VISIBLE else View.GONE
        // Times come in seconds and Date takes milliseconds, so 60 becomes 60000. The text is set
        // whatever isLock is; only visibility depends on it.
        val date = Date(result.data.unlockTime * 1000)
        val unlockTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date)
        activity.binding.tvFreeze.text = "冻结中      解冻时间：$unlockTime"
        // A failed bill always gets the failure color. A successful one is colored by action, and
        // an action other than inc or dec keeps the current color.
        if (result.data.is_success) {
            when(result.data.action) {
                "inc" -> {
                    activity.binding.tvAmount.setTextColor(Color.parseColor("#57B000"))
                }
                "dec" -> {
                    activity.binding.tvAmount.setTextColor(Color.parseColor("#333333"))
                }
            }
        }
        else activity.binding.tvAmount.setTextColor(Color.parseColor("#D03030"))

        // money is in cents. For 12345, 12345 / 100 = 123 follows a size-12 ¥ at size 16, and
        // 12345 % 100 = 45 becomes .45 at size 12, with %02d turning 5 into .05. Both chains feed
        // one builder, and build() runs only after the fraction span. For any other action the
        // amount text is never set.
        when(result.data.action) {
            "inc" -> {
                val builder = SpanTextBuilder(activity.binding.tvAmount)
                builder.newSpan().style(Typeface.NORMAL)
                        .text("+")
                        .textSize(16)
                        .bold(true)
                        .newSpan().style(Typeface.NORMAL)
                        .text("¥")
                        .textSize(12)
                        .bold(true)
                        .append((result.data.money / 100).toString())
                        .textSize(16)
                        .bold(true)
                builder.newSpan().style(Typeface.NORMAL)
                        .text(String.format(Locale.getDefault(), ".%02d", result.data.money % 100))
                        .textSize(12)
                        .bold(true)
                        .build()
            }
            "dec" -> {
                val builder2 = SpanTextBuilder(activity.binding.tvAmount)
                builder2.newSpan().style(Typeface.NORMAL)
                        .text("-")
                        .textSize(16)
                        .bold(true)
                        .newSpan().style(Typeface.NORMAL)
                        .text("¥")
                        .textSize(12)
                        .bold(true)
                        .append((result.data.money / 100).toString())
                        .textSize(16)
                        .bold(true)
                builder2.newSpan().style(Typeface.NORMAL)
                        .text(String.format(Locale.getDefault(), ".%02d", result.data.money % 100))
                        .textSize(12)
                        .bold(true)
                        .build()
            }
        }

        activity.binding.tvDetailTitle.text = result.data.title
        // An action other than inc or dec leaves the type label empty.
        activity.binding.tvType.text = when(result.data.action) {
            "inc" -> {
                "收入"
            }
            "dec" -> {
                "支出"
            }
            else -> {
                ""
            }
        }
        activity.binding.tvStatus.text = result.data.status
        activity.binding.tvPayWay.text = result.data.pay_way
        activity.binding.tvCreateTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(result.data.create_time * 1000))
        activity.binding.tvTransId.text = result.data.trans_id
        activity.binding.tvTransactionId.text = result.data.transaction_id
        // balance is also in cents but is divided as a double, so 12345 reaches
        // R.string.money_format as 123.45.
        activity.binding.tvBalance.text = AppGlobals.context.getString(R.string.money_format, result.data.balance / 100.toDouble())
        activity.binding.tvDesc.text = result.data.desc
        // The back button is only wired after a successful load.
        activity.binding.btnBack.setOnClickListener(BackClickListener(activity, 1))
    }
}
