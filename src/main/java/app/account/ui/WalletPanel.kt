/*
 * Shows wallet figures from an AccountProfile and wires six clickable areas to
 * WalletClickListener. bindView subscribes the panel to AccountManager.profileEvent, with upstream
 * work on the io scheduler and delivery on the main thread. It then writes the balance, pending
 * income and total income through formatMoney, and the red packet count through a string resource.
 */
package app.account.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.profile.ProfileConsumer
import app.util.bind
import app.util.formatMoney
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.AccountProfile
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.extensions.LayoutContainer

class WalletPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LayoutContainer {

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_wallet_panel, this, true)
        setBackgroundResource(R.drawable.bg_section)
    }

    override val containerView = this

    fun bindView(profile: AccountProfile) {
        // Each call makes a new subscription; bind ends it when this view goes away.
        AccountManager.profileEvent.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).bind(this)
            .subscribe(ProfileConsumer(this))

        findViewById<TextView>(R.id.tv_balance_money).text = formatMoney(profile.balance)
        findViewById<TextView>(R.id.income_ready).text = formatMoney(profile.incomeReady)
        findViewById<TextView>(R.id.income_total).text = formatMoney(profile.incomeTotal)
        // redbagCount is passed as the format argument of label_number_half and is not formatted
        // as money.
        findViewById<TextView>(R.id.redbag_count).text = context.getString(R.string.label_number_half, profile.redbagCount)

        // Ids 0 to 5 tell the six targets apart for WalletClickListener, in view order: balance,
        // red packets, pending income, total income, recharge, bill record.
        findViewById<TextView>(R.id.tv_balance).setOnClickListener(WalletClickListener(this, 0))
        findViewById<LinearLayout>(R.id.ll_my_red_packet).setOnClickListener(WalletClickListener(this, 1))

        findViewById<LinearLayout>(R.id.ll_income_ready).setOnClickListener(WalletClickListener(this, 2))

        findViewById<LinearLayout>(R.id.ll_income_total).setOnClickListener(WalletClickListener(this, 3))
        findViewById<TextView>(R.id.tv_recharge).setOnClickListener(WalletClickListener(this, 4))

        findViewById<TextView>(R.id.tv_bill_record).setOnClickListener(WalletClickListener(this, 5))
    }

    companion object {
        const val initialIndex = 0
    }
}
