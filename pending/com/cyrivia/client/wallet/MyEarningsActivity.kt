package com.cyrivia.client.wallet

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.f0_2
import app.wallet.BillingListFragment
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.order.OrderPayment
import com.cyrivia.client.wallet.walletApi.NIncome
import mivara.bindToLifecycleMaybe
import mivara.bindToLifecycleSingle
import ec.PayQueryApi
import app.network.ApiManager
import app.network.LoadingObserver
import app.cart.RequestFactory
import kotlinx.android.synthetic.main.activity_my_earnings.*
import app.util.MoneyFormatter

class MyEarningsActivity : BaseActivity() {
    private var fragments = ArrayList<Fragment>()
    private var titles = ArrayList<String>()
    private val accountProfile = AccountManager.profile!!
    private var currentPosition: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_earnings)
        setStatusBarColor(Color.parseColor(""))
        toolbar.setNavigationOnClickListener { onBackPressed() }
        currentPosition=intent.getIntExtra("currentPosition",0)
        toolbar.setOnMenuItemClickListener {
            return@setOnMenuItemClickListener true
        }
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        Glide.with(this)
                .load(accountProfile.avatar)
                .apply(RequestFactory.create(R.drawable.default_avatar).j(R.drawable.default_avatar).e())
                .into(tv_user_avatar)
        tv_user_name.text = accountProfile.nickname
        fragments.add(BillingListFragment())
        titles.add(getString(R.string.billing_details))
        view_pager.adapter = object : f0_2(supportFragmentManager) {
            override fun a(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount() = fragments.size
            override fun getPageTitle(position: Int): CharSequence {
                return titles[position]
            }
        }
        view_pager.currentItem=currentPosition
        tab_layout.setupWithViewPager(view_pager)
        titles.forEachIndexed { index, title ->
            val tab = tab_layout.getTabAt(index)
            val inflate = View.inflate(this, R.layout.item_tab_profile, null)
            val view = inflate.findViewById<TextView>(R.id.tab_title)
            view.text = title
            tab?.setCustomView(view)
        }
        val tabAt1 = tab_layout.getTabAt(0)?.customView
        tabAt1?.findViewById<TextView>(R.id.tab_title)?.apply {
            textSize = 16F
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        tab_layout.addOnTabSelectedListener(TabSelectionListener())

        // Reload the earnings whenever an order update arrives
        OrderPayment.updates
                .subscribeOn(sd.a_2.b)
                .observeOn(yc.b_2.a())
                .bindToLifecycleSingle(this)
                .subscribe { loadEarnings() }
        loadEarnings()
    }
    fun loadEarnings(){
        PayQueryApi.api.queryIncome()
            .subscribeOn(sd.a_2.b)
            .observeOn(yc.b_2.a())
            .bindToLifecycleMaybe(this)
            .subscribeWith(object : LoadingObserver<NIncome>(this,true){
                override fun onSuccess(t: NIncome) {
                    loadingDialog?.dismiss()
                    tv_accumulative_earnings.text= MoneyFormatter.format(t.data.all_income)
                    tv_ontheway.text= MoneyFormatter.format(t.data.on_the_way)
                    tv_can_withdraw.text= MoneyFormatter.format(t.data.ready)
                    tv_withdrawing.text= MoneyFormatter.format(t.data.withdrawing)
                    tv_have_withdraw.text= MoneyFormatter.format(t.data.already_withdraw)

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    e.printStackTrace()
                    ApiManager.instance.showError(e)
                }
            })
    }
    class TabSelectionListener : TabLayout.d_2 {
        override fun a(tab: TabLayout.Tab?) {}

        override fun b(tab: TabLayout.Tab?) {
            val view = tab!!.customView!!.findViewById<TextView>(R.id.tab_title)
            view.textSize = 16F
            view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }

        override fun c(tab: TabLayout.Tab?) {
            val view = tab!!.customView!!.findViewById<TextView>(R.id.tab_title)
            view.textSize = 14F
            view.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }
}
