/*
 * Fills the earning details screen from one money-details response. The action decides how the
 * amount and rows are shown: income gets an amount built from parts with separate text sizes and
 * the related-order row, while a withdrawal gets a plain signed amount and its charge, ratio and
 * arrival rows. Remark, creation time, transaction id and status are then set in either case.
 */
package app.wallet

import android.view.View
import app.network.ApiManager
import app.network.LoadingObserver
import app.display.DisplayUtils
import app.util.formatMoney
import app.widget.SpanItem
import app.widget.SpannableBuilder
import com.cyrivia.client.wallet.EarningDetailsActivity
import com.cyrivia.client.wallet.walletApi.MoneyDetails
import com.cyrivia.client.wallet.walletApi.NMoneyDetails
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class EarningDetailsCallback(private val activity: EarningDetailsActivity) : LoadingObserver<NMoneyDetails>(activity, false) {
    override fun onSuccess(details: NMoneyDetails) {
        loadingDialog?.dismissLater()
        fillInfo(details.data)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    /**
     * Money values are integer cents. An action other than "inc" or "dec" leaves the amount and
     * order rows as they were and sets only the shared fields after the when block.
     */
    private fun fillInfo(data: MoneyDetails){
        val defaultValue = EarningDetailsActivity.defaultValue
        val binding = activity.mBinding
        when (data.action) {
            "inc" -> {
                val amountView = binding.tvAmount
                val money = data.money
                val prefixSize = DisplayUtils.dpToPx(16f)
                val integerSize = DisplayUtils.dpToPx(24f)
                val fractionSize = DisplayUtils.dpToPx(16f)
                // Amount is built from a prefix, the integer part and the cents part, each with its own text size
                val builder = SpannableBuilder()
                val prefix = SpanItem("")
                prefix.absoluteSize(prefixSize)
                builder.append(prefix)
                // Integer division gives the whole units, so money 12345 gives "123", and the
                // remainder below supplies the 45 cents.
                val integerPart = SpanItem((money / 100).toString())
                integerPart.absoluteSize(integerSize)
                builder.append(integerPart)
                val fractionPart = SpanItem(String.format(Locale.getDefault(), "", money % 100))
                fractionPart.absoluteSize(fractionSize)
                builder.append(fractionPart)
                amountView.text = "+" + builder.content
                binding.tvOrderSn.text = data.orderSn
                binding.tvRelevanceOrderSn.text = ""
                binding.tvRelevanceOrderType.text = ""
                // Income shows the related-order row and hides all four withdrawal rows, and the
                // "dec" branch does the reverse.
                binding.llRelevanceOrder.visibility = View.VISIBLE
                binding.llArrivalAmount.visibility = View.GONE
                binding.llWithdrawCharge.visibility = View.GONE
                binding.llWithdrawChargeRatio.visibility = View.GONE
                binding.llWithdrawMoney.visibility = View.GONE
            }
            "dec" -> {
                binding.tvAmount.text = "-" + formatMoney(data.money)
                binding.tvRelevanceOrderSn.text = ""
                binding.tvRelevanceOrderType.text = ""
                binding.llRelevanceOrder.visibility = View.GONE
                binding.llArrivalAmount.visibility = View.VISIBLE
                binding.llWithdrawCharge.visibility = View.VISIBLE
                binding.llWithdrawChargeRatio.visibility = View.VISIBLE
                binding.llWithdrawMoney.visibility = View.VISIBLE
                binding.tvWithdrawAmount.text = "" + formatMoney(data.money)
                // withdrawRatio is shown as given, with a percent sign appended and no scaling.
                binding.tvWithdrawRatio.text = data.info.withdrawRatio.toString() + "%"
                binding.tvServiceCharge.text = formatMoney(data.info.serviceCharge)
                binding.tvArrivalAmount.text = "" + formatMoney(data.info.money)
            }
        }
        binding.tvRemark.text = data.remark
        // createTime is in seconds. Multiplying by 1000L gives the milliseconds that Date expects
        // and forces Long arithmetic.
        binding.tvCreateTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(data.createTime * 1000L))
        binding.tvTransId.text = data.transId
        // Status codes 1 to 6 each have their own branch, and any other value falls to else.
        binding.tvStatus.text = when (data.status) {
            1 -> ""
            2 -> ""
            3 -> ""
            4 -> ""
            5 -> ""
            6 -> ""
            else -> ""
        }
    }
}
