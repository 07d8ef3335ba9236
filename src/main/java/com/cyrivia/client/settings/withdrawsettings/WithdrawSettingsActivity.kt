/*
 * Lists the user's bank cards and routes to adding or deleting them. loadBankCards fetches an
 * NBankCard, updates the count and empty labels, and replaces the adapter's list. It runs once
 * from onCreate and again whenever a screen launched through activityResultLauncher returns
 * RESULT_OK. Tapping a card opens DeleteBankCardActivity with that card, and the add row first
 * requires isSetWithdrawPwd on the profile. The launcher and the action extra are also exposed
 * through the public fields register and from.
 */
package com.cyrivia.client.settings.withdrawsettings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiManager
import app.order.ui.ServiceOrderAddressCallback
import app.widget.ConfirmDialog
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.settings.bankcard.BankCard
import com.cyrivia.client.settings.bankcard.NBankCard
import mivara.bindToLifecycle
import kotlinx.android.synthetic.main.activity_withdraw_settings.*
import kotlinx.android.synthetic.main.bank_card_item.view.*
import app.network.LoadingObserver
import app.ui.InflatingBindableViewHolder
import java.util.regex.Pattern

class WithdrawSettingsActivity : BaseActivity() {

    companion object {
        /** No value chosen yet. */
        const val UNSET_VALUE = -1
    }

    /**
     * Evaluated when the activity object is constructed, before onCreate; a null profile then
     * throws, so the screen cannot be built without one.
     */
    private val accountProfile = AccountManager.profile ?: throw IllegalStateException("This shouldn't happen")
    private lateinit var adapter : BankCardAdapter
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Holds the "action" extra, or null when the caller passed none.
     */
    private var action : String?=null

    /** Set when a caller opened the list to pick a card (the "action" extra); blank = manage cards. */
    @JvmField
    var from: String? = null

    /** The launcher that opens a card's details; registered in onCreate. */
    @JvmField
    var register: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_settings)
        toolbar.setNavigationOnClickListener { finish() }
        action = intent.getStringExtra("action")
        from = action
        adapter = BankCardAdapter()
        recycler_view.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycler_view.adapter = adapter
        // Registered inside onCreate, before the activity starts, as registerForActivityResult
        // requires. Canceled and other results are ignored, so only RESULT_OK triggers a reload.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != RESULT_OK) return@registerForActivityResult
            loadBankCards()
        }
        register = activityResultLauncher
        rl_add_bank_card.setOnClickListener({
            // Cards are deleted with the payment password: without one, set it first.
            if (!(AccountManager.profile ?: accountProfile).isSetWithdrawPwd) {
                val dialog = ConfirmDialog(this)
                dialog.setTitle("温馨提示")
                dialog.setContent("您还未设置支付密码，请先设置支付密码")
                dialog.setPositiveButton("去设置", ServiceOrderAddressCallback(dialog, this))
                dialog.show()
                return@setOnClickListener
            }
            // Goes through the same launcher, so a RESULT_OK from AddBankCardActivity would reload
            // the list.
            activityResultLauncher.launch(Intent(this, AddBankCardActivity::class.java))
        })
        // The first load happens here; later loads come only from the launcher callback.
        loadBankCards()
    }

    /**
     * Can be called repeatedly: each successful response replaces the whole list, and errors leave
     * the current list untouched.
     */
    fun loadBankCards() {
        ApiManager
            .settingsApi.getBankCards()
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<NBankCard>(this, true) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ApiManager.showError(e)
                }

                override fun onSuccess(nBankCard: NBankCard) {
                    loadingDialog?.dismissLater()
                    // With three cards the count label shows 3 and the empty label is hidden; with
                    // zero cards the count label is hidden and the empty label is shown.
                    tv_bank_card_number.text = getString(R.string.bank_card_number, nBankCard.bankCards.size)
                    tv_bank_card_number.visibility = if (nBankCard.bankCards.size > 0) View.VISIBLE else View.GONE
                    tv_empty.visibility = if (nBankCard.bankCards.size == 0) View.VISIBLE else View.GONE
                    // Clearing before addAll replaces the rows rather than appending, so repeated
                    // loads never duplicate cards.
                    adapter.bankCards.clear()
                    adapter.bankCards.addAll(nBankCard.bankCards)
                    // The whole list is redrawn, since the new data may differ at any position.
                    adapter.notifyDataSetChanged()
                }
            })
    }

    /**
     * Declared inner so it can construct the inner BankCardViewHolder, which needs this activity
     * instance.
     */
    inner  class BankCardAdapter  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val bankCards = mutableListOf<BankCard>()

        /**
         * The cast always holds because onCreateViewHolder creates only BankCardViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as BankCardViewHolder).bind(bankCards[position])
        }

        override fun getItemCount(): Int {
            return bankCards.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return BankCardViewHolder(parent)
        }

    }
    
    /**
     * Adapts the generic bind(Any, position) to a typed bind; an item that is not a BankCard would
     * throw ClassCastException.
     */
    inner class BankCardViewHolder(group: ViewGroup) : InflatingBindableViewHolder<Any>(group, R.layout.bank_card_item){
        override fun bind(item: Any, position: Int) {
            bind(item as BankCard)
        }
        fun bind(model : BankCard){
            itemView.tv_bank_name.text = model.bank_name
            var bank_code = model.bank_code
            // Mask every digit except the last four
            var matcher = Pattern.compile("(?<=\\d{0})\\d(?=\\d{4})").matcher(bank_code)
            itemView.tv_bank_code.text = matcher.replaceAll("*")
            itemView.tv_bank_code_model.text = model.bank_code_model
            // Launching through the shared launcher means a successful deletion, which returns
            // RESULT_OK, refreshes this list.
            itemView.setOnClickListener {
                activityResultLauncher.launch(
                    Intent(this@WithdrawSettingsActivity, DeleteBankCardActivity::class.java).putExtra("bankCard", model)
                )
            }
        }
    }
}
